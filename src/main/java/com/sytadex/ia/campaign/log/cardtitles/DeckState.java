/*
 * Deck card states, each with its integer value.
 */
package com.sytadex.ia.campaign.log.cardtitles;

public enum DeckState {

    Active(1),

    Discarded(2),

    Shuffled(3);

    public final int value;

    private DeckState(final int value) {
        this.value = value;
    }
}
