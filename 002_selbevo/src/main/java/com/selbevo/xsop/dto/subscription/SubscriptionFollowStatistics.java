/*
 * Serializable bean of follow counts for one subscription id, with plain getters and setters.
 */
package com.selbevo.xsop.dto.subscription;

import java.io.Serializable;

public class SubscriptionFollowStatistics implements Serializable {

    /**
     * serialVersionUID is fixed at 1, so serialized forms stay compatible as long as it is not
     * changed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Counts are boxed Integer, so an unset count is null rather than 0. Unboxing a null count
     * into an int throws NullPointerException.
     */
    private Integer userFollowCount;
    private Integer userUnfollowCount;
    private Integer userNewCount;
    private Long subscriptionId;

    public Integer getUserFollowCount() {
        return userFollowCount;
    }

    public void setUserFollowCount(Integer userFollowCount) {
        this.userFollowCount = userFollowCount;
    }

    public Integer getUserUnfollowCount() {
        return userUnfollowCount;
    }

    public void setUserUnfollowCount(Integer userUnfollowCount) {
        this.userUnfollowCount = userUnfollowCount;
    }

    public Integer getUserNewCount() {
        return userNewCount;
    }

    public void setUserNewCount(Integer userNewCount) {
        this.userNewCount = userNewCount;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
