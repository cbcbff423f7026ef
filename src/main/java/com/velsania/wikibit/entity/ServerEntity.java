package com.velsania.wikibit.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A trader's servers for the MT4 speed test: Flutter hands it over as the serverData JSON
 * (parsed by Gson), and the speed screens pass it on in their intents.
 */
public class ServerEntity implements Serializable {
    private List<ServersBean> servers;
    private String speedimage;
    private String annotation;
    private String description;
    /** Filled on this side: how many servers answered the ping. */
    private int pingSuccessCount;

    public List<ServersBean> getServers() {
        return servers;
    }

    public String getSpeedimage() {
        return speedimage;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getDescription() {
        return description;
    }

    public int getPingSuccessCount() {
        return pingSuccessCount;
    }

    public void setPingSuccessCount(int pingSuccessCount) {
        this.pingSuccessCount = pingSuccessCount;
    }

    public static class ServersBean implements Serializable {
        private String ip;
        private String name;
        /** "1" for an MT4 server, anything else MT5. */
        private String type;
        private String flag;
        private String country;
        /** Filled on this side: the ping time in ms, -1 when it failed. */
        private int speed;

        public String getIp() {
            return ip;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getFlag() {
            return flag;
        }

        public String getCountry() {
            return country;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }
}
