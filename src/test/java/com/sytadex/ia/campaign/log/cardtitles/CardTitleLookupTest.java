/*
 * Robolectric tests check two helpers: the id lookups return -1 outside their tables and resource
 * ids at the edges, and stored timestamps turn into a short US date or null.
 */
package com.sytadex.ia.campaign.log.cardtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id-to-title tables and the date format that every list shows its rows with. */
@RunWith(RobolectricTestRunner.class)
public class CardTitleLookupTest {

    /**
     * Application resources turn each returned resource id into the text it names.
     */
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void idsOutsideATableGiveMinusOneAndTheLastIdItsTitle() {
        // Missions 0 and 123 fall just outside the table, whose first and last ids, 1 and 122,
        // resolve below.
        assertEquals(-1, CardTitleLookup.getMissionTitle(0));
        assertEquals(-1, CardTitleLookup.getMissionTitle(123));
        assertEquals(-1, CardTitleLookup.getAbilityTitle(211));
        assertEquals(-1, CardTitleLookup.getRewardTitle(-1));
        assertEquals("Brushfire", resources.getString(CardTitleLookup.getMissionTitle(1)));
        assertEquals("Luke Skywalker", resources.getString(CardTitleLookup.getRewardTitle(17)));
        assertEquals("Phantom Extraction", resources.getString(CardTitleLookup.getMissionTitle(122)));
    }

    @Test
    public void storedDateBecomesShortUsFormAndMalformedGivesNull() {
        assertEquals("Mar 7, 2015", DateFormatUtility.formatDate("2015-03-07 10:00:00"));
        // A slash-separated date does not match the stored layout, so the formatter gives null.
        assertNull(DateFormatUtility.formatDate("07/03/2015"));
    }
}
