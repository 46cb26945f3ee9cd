/*
 * Holder for a bowel movement count and a message about days since the last one.
 */
package com.syrerio.view.modals;

public class BowelMovements {
    /**
     * Boxed Integer, so it is null until set, and unboxing that into an int throws
     * NullPointerException.
     */
    private Integer bowelCount;
    private String daysSinceLastBowelMsg;

    public Integer getBowelCount() {
        return bowelCount;
    }

    public void setBowelCount(Integer bowelCount) {
        this.bowelCount = bowelCount;
    }

    public String getDaysSinceLastBowelMsg() {
        return daysSinceLastBowelMsg;
    }

    public void setDaysSinceLastBowelMsg(String daysSinceLastBowelMsg) {
        this.daysSinceLastBowelMsg = daysSinceLastBowelMsg;
    }
}
