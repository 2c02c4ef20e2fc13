/*
 * Turns one comma-separated rule string into six long limits, a lowercase kind and a URL, which
 * callers read straight from the package-private fields after construction. Parsing is
 * all-or-nothing: if there are fewer than eight parts, or any of the first six is not a whole
 * number, every field stays zero or empty.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

/**
 * Comma-separated rule: threshold, delay, max count, target, interval, limit, kind, url.
 * Malformed input leaves every field zeroed or empty.
 */
public class namish {
    String kind;
    long target;
    long maxCount;
    long delay;
    long threshold;
    long interval;
    long limit;
    String url;

    public namish(String ruleText) {
        // Any comma splits, so a URL that contains a comma is cut short, and parts past the eighth
        // are ignored. For example "3, 0,2,4,0,5,AB,u" gives threshold 3, delay 0, maxCount 2,
        // target 4, interval 1 (after clamping), limit 5, kind "ab" and url "u".
        String[] splitter = ruleText.split(",");
        if (splitter.length > 7) {
            // The first six fields are checked with isNumeric.
            if (isNumeric(splitter[0].replace(" ", "")) && isNumeric(splitter[1].replace(" ", "")) && isNumeric(splitter[2].replace(" ", "")) && isNumeric(splitter[3].replace(" ", "")) && isNumeric(splitter[4].replace(" ", "")) && isNumeric(splitter[5].replace(" ", ""))) {
                threshold = Long.parseLong(splitter[0].replace(" ", ""));
                delay = Long.parseLong(splitter[1].replace(" ", ""));
                maxCount = Long.parseLong(splitter[2].replace(" ", ""));
                target = Long.parseLong(splitter[3].replace(" ", ""));
                interval = Long.parseLong(splitter[4].replace(" ", ""));
                // The clamp runs only on the parsed path, so a valid rule always has an interval
                // of at least 1. A rejected rule keeps interval 0.
                if (interval < 1) interval = 1;
                limit = Long.parseLong(splitter[5].replace(" ", ""));
                // Spaces are removed from every part before use. Only kind is lowercased; url
                // keeps its case.
                kind = splitter[6].replace(" ", "").toLowerCase();
                url = splitter[7].replace(" ", "");
            } else {
                threshold = 0;
                delay = 0;
                maxCount = 0;
                target = 0;
                interval = 0;
                limit = 0;
                kind = "";
                url = "";
            }
        } else {
            threshold = 0;
            delay = 0;
            maxCount = 0;
            target = 0;
            interval = 0;
            limit = 0;
            kind = "";
            url = "";
        }
    }

    /**
     * Returns true for any string that Long.parseLong accepts, including a leading minus sign. An
     * empty part, a decimal or a value outside the long range returns false, which zeroes the
     * whole rule.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
