/*
 * Four external link kinds, held as enum constants in declared order.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

public enum SocialLink {
    NEWS_ABOUT_LEICA,
    FACEBOOK,
    TWITTER,
    LEICA_MEMBERS_AREA
}
