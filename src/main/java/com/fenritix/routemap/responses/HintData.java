package com.fenritix.routemap.responses;

import java.util.ArrayList;

/**
 * The hint_data object of a route result. The server hands it back for later requests; nothing
 * here reads it.
 */
public class HintData {
    private int checksum;
    private ArrayList<String> locations;
}
