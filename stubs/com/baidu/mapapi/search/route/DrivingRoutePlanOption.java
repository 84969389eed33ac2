package com.baidu.mapapi.search.route;

import java.util.List;

/**
 * Stand-in for Baidu's route search DrivingRoutePlanOption: start, end and pass-by points of a
 * driving route. The stand-in route server has no traffic, so the policy changes nothing.
 */
public class DrivingRoutePlanOption {
    public enum DrivingTrafficPolicy {ROUTE_PATH_AND_TRAFFIC}

    PlanNode from, to;
    List<PlanNode> passBy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        return this;
    }
}
