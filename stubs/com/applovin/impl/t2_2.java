// Stand-in for an AppLovin SDK internal: a mediation adapter's parameters.
package com.applovin.impl;

public class t2_2 {
}
