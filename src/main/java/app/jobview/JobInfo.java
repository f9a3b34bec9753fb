package app.jobview;

import java.util.Date;

/**
 * Job status painted by JobInfoPanel. Defaults are state "init", number "0000" and priority 1.
 */
public class JobInfo {

	/**
	 * Also picks the icon: the state plus "_48", so "init" loads "init_48".
	 */
	private String state = "init";
	private String jobNumber = "0000";
	/**
	 * Null dates are left out when painting.
	 */
	private Date startDate = null;
	private int priority = 1;
	/**
	 * -1 until set. A duration is printed only when its matching date is set.
	 */
	private int plannedDuration = -1;
	private Date  plannedDate = null;
	private int endDuration = -1;
	private Date endDate = null;

	/**
	 * @return Returns the state.
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state The state to set.
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return Returns the jobNumber.
	 */
	public String getJobNumber() {
		return jobNumber;
	}

	/**
	 * @param jobNumber The jobNumber to set.
	 */
	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	/**
	 * @return Returns the startDate.
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	/**
	 * @return Returns the plannedDuration.
	 */
	public int getPlannedDuration() {
		return plannedDuration;
	}

	/**
	 * @param plannedDuration The plannedDuration to set.
	 */
	public void setPlannedDuration(int plannedDuration) {
		this.plannedDuration = plannedDuration;
	}

	/**
	 * @return Returns the plannedDate.
	 */
	public Date getPlannedDate() {
		return plannedDate;
	}
	
	/**
	 * @param plannedDate The plannedDate to set.
	 */
	public void setPlannedDate(Date plannedDate) {
		this.plannedDate = plannedDate;
	}

	/**
	 * @return Returns the endDuration.
	 */
	public int getEndDuration() {
		return endDuration;
	}

	/**
	 * @param endDuration The endDuration to set.
	 */
	public void setEndDuration(int endDuration) {
		this.endDuration = endDuration;
	}
	
	/**
	 * @return Returns the endDate.
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate The endDate to set.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
