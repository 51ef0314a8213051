/*
 * Holds one pickup date and its array of timeslots, and can copy that array into a new ArrayList.
 * The object id is always null and cannot be set.
 */
package com.bw.core.dto;

import java.util.ArrayList;
import java.util.Date;

@MobileAppClass
public class AvailableSelfPickupDate extends DTO {
	private static final long serialVersionUID = -2065047301459224355L;

	/**
	 * Both fields start null until their setters run.
	 */
	private Date pickupDate = null;
	private AvailableSelfPickupTimeslot[] pickupTimeslots = null;
	
	public AvailableSelfPickupDate() {
		super();
	}

	public Date getPickupDate() {
		return pickupDate;
	}

	public void setPickupDate(Date pickupDate) {
		this.pickupDate = pickupDate;
	}

	public AvailableSelfPickupTimeslot[] getPickupTimeslots() {
		return pickupTimeslots;
	}

	public void setPickupTimeslots(AvailableSelfPickupTimeslot[] pickupTimeslots) {
		this.pickupTimeslots = pickupTimeslots;
	}

	/**
	 * Builds a fresh list in array order on each call. A null array yields an empty list rather
	 * than null, and null elements are copied as they are.
	 */
	public ArrayList<AvailableSelfPickupTimeslot> convertPickupTimeslotList() {
		ArrayList<AvailableSelfPickupTimeslot> timeslotLst = new ArrayList<AvailableSelfPickupTimeslot>();
		if (pickupTimeslots != null) {
			for (int i = 0; i < pickupTimeslots.length; i++) {
				timeslotLst.add(pickupTimeslots[i]);
			}
		}
		return timeslotLst;
	}

	@Override
	public String getObjectId() {
		// Returns null whatever id was passed to setObjectId, since no id field is kept.
		return null;
	}

	/**
	 * Ignores the id passed in, so getObjectId keeps returning null.
	 */
	@Override
	public void setObjectId(String objectId) {
	}

}
