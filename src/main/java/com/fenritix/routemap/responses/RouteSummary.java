package com.fenritix.routemap.responses;

/**
 * The route_summary object of a route result: street names of both ends, distance in metres and
 * time in seconds.
 */
public class RouteSummary {
    private String start_point;
    private String end_point;
    private int total_distance;
    private int total_time;

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }
}
