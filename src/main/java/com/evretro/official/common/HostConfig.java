/*
 * Builds a region-to-host table once, at class load. The static block picks the test or release
 * base URL from AppState.IS_DEBUG, stores it as currentHost and registers it as the only "cn"
 * entry, with port 5 and an empty path. getDefaultHosts returns that "cn" list.
 */
package com.evretro.official.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostConfig {
    public static class HostEntry {
        public String url;
        public int port;
        public String path;

        public HostEntry(String url, int port, String path) {
            this.url = url;
            this.port = port;
            this.path = path;
        }
    }

    private static String TEST_HOST = "https://test.gameapi.example";
    private static String RELEASE_HOST = "https://gameapi.example";
    private static String currentHost;
    public static final Map<String, List<HostEntry>> HOSTS = new HashMap<String, List<HostEntry>>();


    public static String getCurrentHost() {
        return String.valueOf(currentHost);
    }

    public static final List<HostEntry> getDefaultHosts() {
        return HOSTS.get("cn");
    }

    static {
        List<HostEntry> cnHosts = new ArrayList<HostEntry>();
        // Read only once, so a later change to AppState.IS_DEBUG does not switch hosts.
        currentHost = AppState.IS_DEBUG ? TEST_HOST : RELEASE_HOST;
        cnHosts.add(new HostEntry(currentHost, 5, ""));
        HOSTS.put("cn", cnHosts);
    }
}
