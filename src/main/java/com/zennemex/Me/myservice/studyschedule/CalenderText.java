/*
 * An empty public class with no fields, methods or state.
 */
package com.zennemex.Me.myservice.studyschedule;

public class CalenderText{
}
