package com.zennemex.Me.mecard.offer;

/**
 * Adds an offer on OfferDetailsEdit's form: started without extras, the form starts empty and
 * saving posts a new offer (cuser/eduuseroffer/add).
 */
public class OfferDetailsAdd extends OfferDetailsEdit {
}
