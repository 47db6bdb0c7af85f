/*
 * Holds one logged request: TestNetwork fills url, method, start time, duration, HTTP code and
 * remark, and DBProxy copies them into a tb_network row.
 */
package tf56.wallet.network.test;

public class InfoEntity {
	private int id;
	private long startTime;
	/**
	 * Set by TestNetwork as end time minus begin time, in whatever unit the caller passed.
	 */
	private long duration;
	private String networkType;
	private String extra;
	/**
	 * After TestNetwork this is either the exception's simple class name and message, or the
	 * caller's text cut to 50 characters, each ending in a newline.
	 */
	private String remark;
	private int httpCode;
	private String url;
	private String requestMethod;

	public long getDuration() {
		return duration;
	}

	public String getExtra() {
		return extra;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public int getId() {
		return id;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getRemark() {
		return remark;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getUrl() {
		return url;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 *  记录网络类型
	 */
	public void setNetworkType(String nettype) {
		this.networkType = nettype;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
