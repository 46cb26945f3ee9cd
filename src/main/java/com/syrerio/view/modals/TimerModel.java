/*
 * Holder for one time-slot entry: an id, the slot text, an icon and a saved flag. clone is public
 * and relies on Object.clone, which works because the class implements Cloneable; the copy is
 * shallow and shares its field references with the original.
 */
package com.syrerio.view.modals;

public class TimerModel implements Cloneable {
   String timeSlots;
   String timeId;
   String icon;
   /**
    * Starts as false rather than null, so getSavedTime returns false on a new instance, including
    * one built with the three-argument constructor, unless setSavedTime is later passed null.
    */
   Boolean savedTime = false;
   public void setTimeSlots(final String timeSlots) {
      this.timeSlots = timeSlots;
   }
   public TimerModel() {
		super();
	}
	public TimerModel(final String timeId, final String timeSlots, final String icon) {
		this.timeId = timeId;
	   this.timeSlots = timeSlots;
	   this.icon = icon;
	}
	public String getTimeSlots() {
       return timeSlots;
   }
   public void setIcon(final String icon) {
    this.icon = icon;
	}
	public String getIcon() {
	    return icon;
	}
	
	public void setTimeId(final String timeId) {
	    this.timeId = timeId;
		}
		public String getTimeId() {
		    return timeId;
		}
   public Boolean getSavedTime() {
	
	      return savedTime;
	   
	}
	
	public void setSavedTime(final Boolean savedTime) {
	
	  this.savedTime = savedTime;
	}

   @Override
   public Object clone()throws CloneNotSupportedException{
   	return super.clone();
   }

}
