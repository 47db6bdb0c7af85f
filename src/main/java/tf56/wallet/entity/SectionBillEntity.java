/*
 * Groups bill list items under a monthly section header for the bill adapter: each
 * SectionBillEntity pairs one SectionEntity with the list of BillAdapter.IBill items that sit
 * under it. SectionEntity is filled from JSON by its own EntityParseUtil. It turns its month and
 * amount strings into header labels, and falls back to placeholder text when a value is missing.
 */
package tf56.wallet.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import tf56.wallet.adapter.BillAdapter;
import tf56.wallet.api.TFWallet;
import tf56.wallet.compat.interf.IJsonObject;
import tf56.wallet.compat.utils.EntityParseUtil;

public class SectionBillEntity implements Serializable {

	private SectionEntity sectionEntity;
	
	/**
	 * Starts as an empty list, so callers can add bills before any list is set. setBillEntities
	 * swaps in the caller's list object as given.
	 */
	private List<BillAdapter.IBill> billEntities = new ArrayList<BillAdapter.IBill>();

	public List<BillAdapter.IBill> getBillEntities() {
		return billEntities;
	}

	public SectionEntity getSectionEntity() {
		return sectionEntity;
	}

	public void setBillEntities(List<BillAdapter.IBill> billEntities) {
		this.billEntities = billEntities;
	}

	public void setSectionEntity(SectionEntity sectionEntity) {
		this.sectionEntity = sectionEntity;
	}
	
	/**
	 * Holds one month's totals for a bill section header, with every value kept as a string from
	 * JSON.
	 */
	public static class SectionEntity implements IJsonObject<SectionEntity>{
		private  String month;
		private  String accountnumber;
		private  String outamount;
		private  String inamount;
		private  String partyid;
		/**
		 * Unlike the static parser in RedPacketEntity, this is an instance field, so every
		 * SectionEntity, including each parsed one, carries its own parser.
		 */
		EntityParseUtil<SectionEntity> entityEntityParseUtil = new EntityParseUtil<SectionEntity>() {


			@Override
			public SectionEntity parseJsonObject(JSONObject json) {
				// Each JSON key fills the field of the same name, read as a string through
				// TFWallet's utility compat.
				SectionEntity entity = new SectionEntity();
				entity.setMonth(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "month"));
				entity.setAccountnumber(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "accountnumber"));
				entity.setOutamount(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "outamount"));
				entity.setInamount(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "inamount"));
				entity.setPartyid(TFWallet.getInstance().getUtilCompat().getJsonstr(json, "partyid"));
				return entity;
			}
		};

		public String getAccountnumber() {
			return accountnumber;
		}

		/**
		 * Income label. A null inamount shows the "无数据" (no data) placeholder, while an empty
		 * string passes through as is.
		 */
		public String getIn() {
			return "收入:" + (inamount == null ? "无数据" : inamount);
		}

		public String getInamount() {
			return inamount;
		}

		public String getMonth() {
			return month;
		}

		/**
		 * Expenditure label, with the same null fallback as getIn.
		 */
		public String getOut() {
			return "支出:" + (outamount == null ? "无数据" : outamount);
		}

		public String getOutamount() {
			return outamount;
		}

		public String getPartyid() {
			return partyid;
		}

		/**
		 * With no month, returns the "暂无数据" placeholder. A month equal to the current yyyy-MM
		 * gives "本月" (this month). Any other value needs a "-" and shows the part after the first
		 * dash plus "月", so a month ending "-07" gives "07月".
		 */
		public String getTimeLabel() {
			String timeLabel = "暂无数据";
			if (null != month) {
				String desTime = month;
				// The month is split before the comparison, but strTime is read only in the else
				// branch.
				String[] strTime = desTime.split("-");
				SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
						"yyyy-MM");
				String currentTime = mSimpleDateFormat.format(new Date());
				if (currentTime.equals(desTime)) {
					timeLabel = "本月";
				}else {
					timeLabel = strTime[1] + "月";
				}
			}
			return timeLabel;
		}

		/**
		 * A null month marks a section with no header; this is the same case in which getTimeLabel
		 * returns its placeholder.
		 */
		public boolean hideSectionHeader() {
			return null == month;
		}

		@Override
		public List<SectionEntity> parseJsonArray(String json) {
			return entityEntityParseUtil.parseJsonArray(json);
		}

		@Override
		public Object parseJsonObject(String key, String json) {
			return entityEntityParseUtil.parseJsonObject(key, json);
		}

		public void setAccountnumber(String accountnumber) {
			this.accountnumber = accountnumber;
		}

		public void setInamount(String inamount) {
			this.inamount = inamount;
		}

		public void setMonth(String month) {
			this.month = month;
		}

		public void setOutamount(String outamount) {
			this.outamount = outamount;
		}

		public void setPartyid(String partyid) {
			this.partyid = partyid;
		}
		
	}
}
