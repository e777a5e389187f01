package com.suddenh4x.ratingdialog.preferences;

/** Replacement for the rating dialog library's threshold: the stars that lead to the store. */
public enum RatingThreshold {
    /**
     * Only FOUR exists here; the library's enum has more levels.
     */
    FOUR(4);

    public final int stars;

    RatingThreshold(int stars) {
        this.stars = stars;
    }
}
