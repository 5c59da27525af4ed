/*
 * Ten ordered animation steps; CircleAnimationState keeps the current one in its step field.
 */
package com.brirevio.LeicaQ.view.parts;

public enum AnimationStep
{
    STEP1,
    STEP2,
    STEP3,
    STEP4,
    STEP5,
    STEP6,
    STEP7,
    STEP8,
    STEP9,
    STEP10
}
