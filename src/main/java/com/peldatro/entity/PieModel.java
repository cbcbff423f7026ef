package com.peldatro.entity;

/**
 * One slice of CloudPieView: its share of the circle (a fraction of 1), colour and whether it is
 * picked out; the view sets the angles from the shares.
 */
public class PieModel {
    public float percent;
    public boolean selected;
    public int color;
    public float startAngle;
    public float sweepAngle;
}
