/*
 * Checks how namish parses its comma-separated rule text. Spaces are removed everywhere, kind is
 * lowercased, fields after the eighth are ignored, and malformed text leaves all six numbers at
 * zero and kind and url empty.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rule text: threshold, delay, max count, target, interval, limit, kind, url. */
public class NamishTest {
    @Test
    public void readsEightFieldsWithoutSpaces() {
        namish rule = new namish(" 30, 5 ,2,1, 4, 6, FaceBook, a b#c,ignored");
        assertEquals(30, rule.threshold);
        assertEquals(5, rule.delay);
        assertEquals(2, rule.maxCount);
        assertEquals(1, rule.target);
        assertEquals(4, rule.interval);
        assertEquals(6, rule.limit);
        assertEquals("facebook", rule.kind);
        assertEquals("ab#c", rule.url);
        // An interval of 0 is read as 1.
        assertEquals(1, new namish("1,1,1,1,0,1,k,u").interval);
    }

    @Test
    public void malformedTextGivesZeroedFields() {
        // The cases are empty text, only seven fields, a non-number delay, and a blank or
        // non-number target or limit. Each one must zero the whole rule, not just the bad field.
        for (String text : new String[]{"", "1,2,3,4,5,6,kind", "1,x,3,4,5,6,kind,url", "1,2,3, ,5,6,kind,url", "1,2,3,x,5,6,kind,url", "1,2,3,4,5, ,kind,url"}) {
            namish rule = new namish(text);
            assertEquals(text, 0, rule.threshold + rule.delay + rule.maxCount + rule.target + rule.interval + rule.limit);
            assertEquals(text, "", rule.kind + rule.url);
        }
    }
}
