/*
 * Holds two lists of reporting rules. Events pair a name with a reportTo list, and ValueEvents
 * pair an event with a params map and a reportTo list. The getters return the stored list and map
 * references themselves, so changes made through them change this object.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.HashMap;
import java.util.List;

public class ReportEvents extends BaseApiResponse<ReportEvents> {

    /**
     * Both lists stay null until their setters are called.
     */
    private List<Events> events;
    private List<ValueEvents> valueEvents;

    public List<Events> getEvents() {
        return events;
    }


    public List<ValueEvents> getValueEvents() {
        return valueEvents;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }

    public void setValueEvents(List<ValueEvents> valueEvents) {
        this.valueEvents = valueEvents;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing ReportEvents, as in outer.new
     * ValueEvents().
     */
    public class ValueEvents {


        private String event;
        /**
         * Starts as an empty map, so getParams returns a non-null map unless setParams(null) was
         * called.
         */
        private HashMap<String, Object> params = new HashMap<>();
        private List<String> reportTo;


        public String getEvent() {
            return event;
        }


        public HashMap<String, Object> getParams() {
            return params;
        }


        public List<String> getReportTo() {
            return reportTo;
        }


        public void setEvent(String event) {
            this.event = event;
        }

        public void setParams(HashMap<String, Object> params) {
            this.params = params;
        }

        public void setReportTo(List<String> reportTo) {
            this.reportTo = reportTo;
        }
    }

    /**
     * Also a non-static inner class, with the same shape as ValueEvents but no params; its
     * reportTo starts null.
     */
    public class Events {
        private String name;
        private List<String> reportTo;


        public String getName() {
            return name;
        }

        public List<String> getReportTo() {
            return reportTo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReportTo(List<String> reportTo) {
            this.reportTo = reportTo;
        }

    }
}
