package com.bradeno.manager.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Summary bean holding a total amount, a trade count and a list of IncomeRanking rows. Both
 * numbers are kept as text and never summed or checked here.
 */
public class PersonalPresentationEntry implements Serializable{
	/**
	 * Changing this value makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String amount;
	private String tradecount;
	/**
	 * Starts as an empty list, so a fresh instance can be iterated without a null check; setList
	 * may still put null there.
	 */
	private List<IncomeRanking> list=new ArrayList<IncomeRanking>();
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * @return the list
	 */
	public List<IncomeRanking> getList() {
		// Returns the live list, not a copy.
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<IncomeRanking> list) {
		this.list = list;
	}
	/**
	 * @return the tradecount
	 */
	public String getTradecount() {
		return tradecount;
	}
	/**
	 * @param tradecount the tradecount to set
	 */
	public void setTradecount(String tradecount) {
		this.tradecount = tradecount;
	}
	
	
	
}
