/*
 * Holds one timeslot's id, start and end time strings, and an integer capacity. The object id
 * accessors read and write the same selfPickupTimeslotId field as its named getter and setter.
 */
package com.bw.core.dto;

@MobileAppClass
public class AvailableSelfPickupTimeslot extends DTO {
	private static final long serialVersionUID = 982029738844101817L;

	/**
	 * The string fields start as empty strings rather than null, and capacity starts at zero. The
	 * setters accept any value, including null or a negative capacity, without checks.
	 */
	private String selfPickupTimeslotId = "";
	private String startTimeHHMM = "";
	private String endTimeHHMM = "";
	private int capacity = 0;
	
	public AvailableSelfPickupTimeslot() {
		super();
	}

	@Override
	public String getObjectId() {
		return selfPickupTimeslotId;
	}

	@Override
	public void setObjectId(String objectId) {
		// Writes the same field as setSelfPickupTimeslotId, so whichever of the two runs last
		// decides the id.
		selfPickupTimeslotId = objectId;
		
	}

	public String getSelfPickupTimeslotId() {
		return selfPickupTimeslotId;
	}

	public void setSelfPickupTimeslotId(String selfPickupTimeslotId) {
		this.selfPickupTimeslotId = selfPickupTimeslotId;
	}

	public String getStartTimeHHMM() {
		return startTimeHHMM;
	}

	public void setStartTimeHHMM(String startTimeHHMM) {
		this.startTimeHHMM = startTimeHHMM;
	}

	public String getEndTimeHHMM() {
		return endTimeHHMM;
	}

	public void setEndTimeHHMM(String endTimeHHMM) {
		this.endTimeHHMM = endTimeHHMM;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

}
