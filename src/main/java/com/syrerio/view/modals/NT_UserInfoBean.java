/*
 * Holds one user's contact details together with, for each of five nutrients (calories, carbs,
 * fat, protein, fiber), a daily average, a monthly average and a goal, all as strings. The
 * constructor fills every field at once from nineteen positional arguments, and each field then
 * has its own getter and setter. No value is parsed, checked or derived here, so null or
 * non-numeric text is stored as given.
 */
package com.syrerio.view.modals;

public class NT_UserInfoBean {
	
	/**
	 * All nineteen fields are String, so averages and goals keep whatever text the caller passed,
	 * and any arithmetic must parse them outside this class.
	 */
	private String KEY_ID, KEY_User_Name, KEY_User_Phone, KEY_User_Email, KEY_Avg_Daily_Calories, KEY_Avg_Month_Calories;
	private String KEY_Calories_Goal,KEY_Avg_Daily_Carbs, KEY_Avg_Month_Carbs, KEY_Carbs_Goal, KEY_Avg_Daily_Fat, KEY_Avg_Month_Fat;
	private String KEY_Fat_Goal, KEY_Avg_Daily_Protein, KEY_Avg_Month_Protein, KEY_Protein_Goal,KEY_Avg_Daily_Fiber;
    private String KEY_Avg_Month_Fiber, KEY_Fiber_Goal;

	/**
	 * Arguments go in this order: ID, name, phone and email, then a daily average, monthly average
	 * and goal for calories, carbs, fat, protein and fiber in turn. For example, the eighth to
	 * tenth arguments land in the carbs daily, monthly and goal fields. Since every parameter is a
	 * String, swapping two of them still compiles and the values are misfiled without any error.
	 */
	public NT_UserInfoBean(String ID, String User_Name, String User_Phone,String User_Email, 
			String Avg_Daily_Calories, String Avg_Month_Calories,
			String Calories_Goal,String Avg_Daily_Carbs, 
			String Avg_Month_Carbs, String Carbs_Goal, String Avg_Daily_Fat, 
			String Avg_Month_Fat, String Fat_Goal,String Avg_Daily_Protein, 
			String Avg_Month_Protein, String Protein_Goal,
            String Avg_Daily_Fiber, String Avg_Month_Fiber, String Fiber_Goal) {
		
		this.KEY_ID = ID;
		this.KEY_User_Name = User_Name;
		this.KEY_User_Phone = User_Phone;
		this.KEY_User_Email = User_Email;
		this.KEY_Avg_Daily_Calories = Avg_Daily_Calories;
		this.KEY_Avg_Month_Calories = Avg_Month_Calories;
		this.KEY_Calories_Goal = Calories_Goal;
		this.KEY_Avg_Daily_Carbs = Avg_Daily_Carbs;
		this.KEY_Avg_Month_Carbs = Avg_Month_Carbs;
		this.KEY_Carbs_Goal = Carbs_Goal;
		this.KEY_Avg_Daily_Fat = Avg_Daily_Fat;
		this.KEY_Avg_Month_Fat = Avg_Month_Fat;
		this.KEY_Fat_Goal = Fat_Goal;
		this.KEY_Avg_Daily_Protein = Avg_Daily_Protein;
		this.KEY_Avg_Month_Protein = Avg_Month_Protein;
		this.KEY_Protein_Goal = Protein_Goal;
        // The fiber triple comes last in the argument list, after protein, matching its place at
        // the end of the field declarations.
        this.KEY_Avg_Daily_Fiber = Avg_Daily_Fiber;
        this.KEY_Avg_Month_Fiber = Avg_Month_Fiber;
        this.KEY_Fiber_Goal = Fiber_Goal;
	}
	
	/**
	 * The fiber accessors sit ahead of the others but behave the same way: the getter returns the
	 * stored reference and the setter replaces it with no check.
	 */
	public String getKEY_Avg_Daily_Fiber() {
        return KEY_Avg_Daily_Fiber;
    }

    public void setKEY_Avg_Daily_Fiber(String KEY_Avg_Daily_Fiber) {
        this.KEY_Avg_Daily_Fiber = KEY_Avg_Daily_Fiber;
    }

    public String getKEY_Avg_Month_Fiber() {
        return KEY_Avg_Month_Fiber;
    }

    public void setKEY_Avg_Month_Fiber(String KEY_Avg_Month_Fiber) {
        this.KEY_Avg_Month_Fiber = KEY_Avg_Month_Fiber;
    }

    public String getKEY_Fiber_Goal() {
        return KEY_Fiber_Goal;
    }

    public void setKEY_Fiber_Goal(String KEY_Fiber_Goal) {
        this.KEY_Fiber_Goal = KEY_Fiber_Goal;
    }

    /**
     * The ID is kept as text like every other field, and nothing here enforces that it is unique
     * or non-null.
     */
    public String getKEY_ID() {
		return KEY_ID;
	}
	public void setKEY_ID(String KEY_ID) {
		this.KEY_ID = KEY_ID;
	}
	public String getKEY_User_Name() {
		return KEY_User_Name;
	}
	public void setKEY_User_Name(String KEY_User_Name) {
		this.KEY_User_Name = KEY_User_Name;
	}
	public String getKEY_User_Phone() {
		return KEY_User_Phone;
	}
	public void setKEY_User_Phone(String KEY_User_Phone) {
		this.KEY_User_Phone = KEY_User_Phone;
	}
	public String getKEY_User_Email() {
		return KEY_User_Email;
	}
	public void setKEY_User_Email(String KEY_User_Email) {
		this.KEY_User_Email = KEY_User_Email;
	}
	public String getKEY_Avg_Daily_Calories() {
		return KEY_Avg_Daily_Calories;
	}
	public void setKEY_Avg_Daily_Calories(String KEY_Avg_Daily_Calories) {
		this.KEY_Avg_Daily_Calories = KEY_Avg_Daily_Calories;
	}
	public String getKEY_Avg_Month_Calories() {
		return KEY_Avg_Month_Calories;
	}
	public void setKEY_Avg_Month_Calories(String KEY_Avg_Month_Calories) {
		this.KEY_Avg_Month_Calories = KEY_Avg_Month_Calories;
	}
	/**
	 * The calories goal is a separate field from both calorie averages, so changing the goal
	 * leaves the averages as they were, and the reverse.
	 */
	public String getKEY_Calories_Goal() {
		return KEY_Calories_Goal;
	}
	public void setKEY_Calories_Goal(String KEY_Calories_Goal) {
		this.KEY_Calories_Goal = KEY_Calories_Goal;
	}
	public String getKEY_Avg_Daily_Carbs() {
		return KEY_Avg_Daily_Carbs;
	}
	public void setKEY_Avg_Daily_Carbs(String KEY_Avg_Daily_Carbs) {
		this.KEY_Avg_Daily_Carbs = KEY_Avg_Daily_Carbs;
	}
	public String getKEY_Avg_Month_Carbs() {
		return KEY_Avg_Month_Carbs;
	}
	public void setKEY_Avg_Month_Carbs(String KEY_Avg_Month_Carbs) {
		this.KEY_Avg_Month_Carbs = KEY_Avg_Month_Carbs;
	}
	public String getKEY_Carbs_Goal() {
		return KEY_Carbs_Goal;
	}
	public void setKEY_Carbs_Goal(String KEY_Carbs_Goal) {
		this.KEY_Carbs_Goal = KEY_Carbs_Goal;
	}
	public String getKEY_Avg_Daily_Fat() {
		return KEY_Avg_Daily_Fat;
	}
	public void setKEY_Avg_Daily_Fat(String KEY_Avg_Daily_Fat) {
		this.KEY_Avg_Daily_Fat = KEY_Avg_Daily_Fat;
	}
	public String getKEY_Avg_Month_Fat() {
		return KEY_Avg_Month_Fat;
	}
	public void setKEY_Avg_Month_Fat(String KEY_Avg_Month_Fat) {
		this.KEY_Avg_Month_Fat = KEY_Avg_Month_Fat;
	}
	public String getKEY_Fat_Goal() {
		return KEY_Fat_Goal;
	}
	public void setKEY_Fat_Goal(String KEY_Fat_Goal) {
		this.KEY_Fat_Goal = KEY_Fat_Goal;
	}
	public String getKEY_Avg_Daily_Protein() {
		return KEY_Avg_Daily_Protein;
	}
	public void setKEY_Avg_Daily_Protein(String KEY_Avg_Daily_Protein) {
		this.KEY_Avg_Daily_Protein = KEY_Avg_Daily_Protein;
	}
	public String getKEY_Avg_Month_Protein() {
		return KEY_Avg_Month_Protein;
	}
	public void setKEY_Avg_Month_Protein(String KEY_Avg_Month_Protein) {
		this.KEY_Avg_Month_Protein = KEY_Avg_Month_Protein;
	}
	/**
	 * Protein goal is the last accessor pair here, because fiber's three fields are handled by the
	 * accessors near the top.
	 */
	public String getKEY_Protein_Goal() {
		return KEY_Protein_Goal;
	}
	public void setKEY_Protein_Goal(String KEY_Protein_Goal) {
		this.KEY_Protein_Goal = KEY_Protein_Goal;
	}

}
