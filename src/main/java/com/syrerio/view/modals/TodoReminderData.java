package com.syrerio.view.modals;

public class TodoReminderData {
	private String dueDateAlarmId;
	private String earlyRemAlarmId;
	private String todoRemId;
	private String todoServerId;
	private String todoTitle;
	private String todoDueDate;
	private String todoEarlyRem;
	private String todoComplete;
	private String alarmCompleteDate;
	/**
	 * A primitive int, so it reads as 0 when never set.
	 */
	private int tab_selected;
	private String checklistCreatedDate;
	/**
	 * Defaults to an empty string rather than null, so getDetailChecklist returns a usable string
	 * on a new instance.
	 */
	private String detailChecklist = "";
	/**
	 * A boxed Boolean that starts true. Unboxing it works on a new instance, but setPatientCanMark
	 * accepts null, and unboxing after that throws NullPointerException.
	 */
	private Boolean patientCanMark = true;

	private String checked_by;
	public int getTab_selected() {
		return tab_selected;
	}

	public void setTab_selected(final int tab_selected) {
		this.tab_selected = tab_selected;
	}

	public String getAlarmCompleteDate() {
		return alarmCompleteDate;
	}

	public void setAlarmCompleteDate(final String alarmCompleteDate) {
		this.alarmCompleteDate = alarmCompleteDate;
	}

	/**
	 * These four flags all start false, so a new reminder is not editable, not completed, has
	 * isDeleteVisible false and is not admin-added until the matching setter is called.
	 */
	private boolean isEditable = false;
	private boolean isCompleted = false;
	private boolean isDeleteVisible = false;

	private boolean isAdminAdded = false;
	public Boolean getPatientCanMark() {
		return patientCanMark;
	}

	public void setPatientCanMark(final Boolean patientCanMark) {
		this.patientCanMark = patientCanMark;
	}
	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(final boolean isEditable) {
		this.isEditable = isEditable;
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	public void setCompleted(final boolean isCompleted) {
		this.isCompleted = isCompleted;
	}

	public String getTodoTitle() {
		return todoTitle;
	}

	public void setTodoTitle(final String todoTitle) {
		this.todoTitle = todoTitle;
	}

	public String getTodoDueDate() {
		return todoDueDate;
	}

	public void setTodoDueDate(final String todoDueDate) {
		this.todoDueDate = todoDueDate;
	}

	public String getTodoEarlyRem() {
		return todoEarlyRem;
	}

	public void setTodoEarlyRem(final String todoEarlyRem) {
		this.todoEarlyRem = todoEarlyRem;
	}

	public String getTodoRemId() {
		return todoRemId;
	}

	public void setTodoRemId(final String todoRemId) {
		this.todoRemId = todoRemId;
	}

	public String getDueDateAlarmId() {
		return dueDateAlarmId;
	}

	public void setDueDateAlarmId(final String dueDateAlarmId) {
		this.dueDateAlarmId = dueDateAlarmId;
	}

	public String getEarlyRemAlarmId() {
		return earlyRemAlarmId;
	}

	public void setEarlyRemAlarmId(final String earlyTemAlarmId) {
		this.earlyRemAlarmId = earlyTemAlarmId;
	}

	public String getTodoComplete() {
		return todoComplete;
	}

	public void setTodoComplete(final String todoComplete) {
		this.todoComplete = todoComplete;
	}

	public boolean isDeleteVisible() {
		return isDeleteVisible;
	}

	public void setDeleteVisible(final boolean isDeleteVisible) {
		this.isDeleteVisible = isDeleteVisible;
	}

	public String getTodoServerId() {
		return todoServerId;
	}

	public void setTodoServerId(final String todoServerId) {
		this.todoServerId = todoServerId;
	}

	public String getChecklistCreatedDate() {
		return checklistCreatedDate;
	}

	public void setChecklistCreatedDate(final String checklistCreatedDate) {
		this.checklistCreatedDate = checklistCreatedDate;
	}

	public boolean isAdminAdded() {
		return isAdminAdded;
	}

	public void setAdminAdded(final boolean isAdminAdded) {
		this.isAdminAdded = isAdminAdded;
	}

	public String getDetailChecklist() {
		return detailChecklist;
	}

	public void setDetailChecklist(final String detailChecklist) {
		this.detailChecklist = detailChecklist;
	}

	public String getChecked_by() {
		return checked_by;
	}

	public void setChecked_by(final String checked_by) {
		this.checked_by = checked_by;
	}
}
