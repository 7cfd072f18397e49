package com.zennemex.community.studyabroadnotice.briefed;

public class Warning {
}
