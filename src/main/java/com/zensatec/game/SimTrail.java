package com.zensatec.game;

//Basic immutable class for Body trail points
public class SimTrail {

    /**
     * Set only in the constructor, so a stored point never changes.
     */
    private float _tx;
    private float _ty;

    public SimTrail(float _tx, float _ty) {
        this._tx = _tx;
        this._ty = _ty;
    }

    public float getTx() {
        return(_tx);
    }

    public float getTy() {
        return(_ty);
    }

}
