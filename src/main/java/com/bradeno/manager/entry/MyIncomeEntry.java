/*
 * A serializable holder of a total and a list of nested MyIncomeEntryList rows. Every amount is a
 * String, so nothing here adds up the rows or checks them against totalamount.
 */
package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Income of a period: the total and one row per settlement period.
 */
public class MyIncomeEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	private String totalamount;
	/**
	 * The list starts empty, so getList isn't null unless setList was given null.
	 */
	private List<MyIncomeEntryList> list = new ArrayList<MyIncomeEntryList>();

	public String getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}

	public List<MyIncomeEntryList> getList() {
		return list;
	}

	public void setList(List<MyIncomeEntryList> list) {
		this.list = list;
	}

	/**
	 * One settlement period: its dates, the payment and the subsidy, reparation and red packet in it.
	 */
	public static class MyIncomeEntryList implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Rows have no setters, so all six fields keep whatever values they were filled with.
		 */
		private String startdate;
		private String enddate;
		private String payment;
		private String subsidy;
		private String reparation;
		private String cashredpacket;

		public String getStartdate() {
			return startdate;
		}

		public String getEnddate() {
			return enddate;
		}

		public String getPayment() {
			return payment;
		}

		public String getSubsidy() {
			return subsidy;
		}

		public String getReparation() {
			return reparation;
		}

		public String getCashredpacket() {
			return cashredpacket;
		}
	}
}
