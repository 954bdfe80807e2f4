/*
 * Holds the parts of a routing result: a status code and message, a summary, hint data, route
 * names, via points and their indices, geometry, and instructions. Each field has one getter and
 * one setter. Getters return the stored lists themselves, so changing a returned list changes this
 * object.
 */
package com.fenritix.routemap.responses;

import java.util.ArrayList;

public class RouteResponse {
    private HintData hint_data;
    private ArrayList<String> route_name;
    /**
     * Whole numbers; what each index refers to is not set here.
     */
    private ArrayList<Integer> via_indices;
    private boolean found_alternative;
    private RouteSummary route_summary;
    /**
     * Each entry is itself a list of numbers, one inner list per point.
     */
    private ArrayList<ArrayList<Double>> via_points;
    /**
     * Inner lists hold Object, so one instruction may mix strings, numbers and other values;
     * readers must cast each element.
     */
    private ArrayList<ArrayList<Object>> route_instructions;
    /**
     * Same nested shape as via_points: one inner list of numbers per entry.
     */
    private ArrayList<ArrayList<Double>> route_geometry;
    private String status_message;
    /**
     * Defaults to 0 until set.
     */
    private int status;

    public HintData getHint_data() {
        return hint_data;
    }

    public void setHint_data(HintData hint_data) {
        this.hint_data = hint_data;
    }

    public ArrayList<String> getRoute_name() {
        return route_name;
    }

    public void setRoute_name(ArrayList<String> route_name) {
        this.route_name = route_name;
    }

    public ArrayList<Integer> getVia_indices() {
        return via_indices;
    }

    public void setVia_indices(ArrayList<Integer> via_indices) {
        this.via_indices = via_indices;
    }

    public boolean isFound_alternative() {
        return found_alternative;
    }

    public void setFound_alternative(boolean found_alternative) {
        this.found_alternative = found_alternative;
    }

    public RouteSummary getRoute_summary() {
        return route_summary;
    }

    public void setRoute_summary(RouteSummary route_summary) {
        this.route_summary = route_summary;
    }

    public ArrayList<ArrayList<Double>> getVia_points() {
        return via_points;
    }

    public void setVia_points(ArrayList<ArrayList<Double>> via_points) {
        this.via_points = via_points;
    }

    public ArrayList<ArrayList<Object>> getRoute_instructions() {
        return route_instructions;
    }

    public void setRoute_instructions(ArrayList<ArrayList<Object>> route_instructions) {
        this.route_instructions = route_instructions;
    }

    public ArrayList<ArrayList<Double>> getRoute_geometry() {
        return route_geometry;
    }

    public void setRoute_geometry(ArrayList<ArrayList<Double>> route_geometry) {
        this.route_geometry = route_geometry;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
