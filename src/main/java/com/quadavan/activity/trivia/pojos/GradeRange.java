package com.quadavan.activity.trivia.pojos;

/**
 * A trivia grade with the score range that earns it and its reward, from the trivia's "grades".
 */
public class GradeRange extends TriviaGrade {

    private int min;
    private int max;
    private String rewardType = "";
    private String reward = "";

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
