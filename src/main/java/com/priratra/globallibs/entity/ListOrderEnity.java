package com.priratra.globallibs.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Order records of /user/ListOrder. DataDTO is the response's data object and is parsed with Gson,
 * so the field names are the JSON keys.
 */
public class ListOrderEnity {

    public static class DataDTO {
        private List<ListDTO> list;

        /**
         * Empty, not null, when the answer has no "list".
         */
        public List<ListDTO> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public static class ListDTO {
            private String skuid;
            private String title;
            /**
             * Unix time in seconds.
             */
            private long endtime;
            private int duration;
            private int points;
            private int val1;
            private int skuType;

            public String getSkuid() {
                return skuid;
            }

            public String getTitle() {
                return title;
            }

            public long getEndtime() {
                return endtime;
            }

            public Integer getDuration() {
                return duration;
            }

            public int getPoints() {
                return points;
            }

            public int getVal1() {
                return val1;
            }

            public int getSkuType() {
                return skuType;
            }
        }
    }
}
