package com.zennemex.Me.mecard.examinationresults;

/**
 * Adds an exam score on ResultsEdit's form: started without an "id", the form starts empty and
 * saving posts a new record (edu/exam/eduexamscore/add).
 */
public class ResultsAdd extends ResultsEdit {
}
