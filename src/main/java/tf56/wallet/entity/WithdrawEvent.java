/*
 * Carries a withdrawal-done flag together with a Calendar that defaults to the moment the event
 * object is created; both can be replaced through the setters.
 */
package tf56.wallet.entity;

import java.io.Serializable;
import java.util.Calendar;

public class WithdrawEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean withdrawed = false;
    private Calendar calendar = Calendar.getInstance();
	public Calendar getCalendar() {
		return calendar;
	}
	public boolean isWithdrawed() {
		return withdrawed;
	}
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}
	public void setWithdrawed(boolean withdrawed) {
		this.withdrawed = withdrawed;
	}


}
