package com.zensatec.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/********************************************************/
/*                         Simulation                   */
/********************************************************/
/* Planetary body manager                               */
/********************************************************/
/* Simulation Body                                      */
/* Body class representing an orbital body              */
/********************************************************/

public class SimBody {
    /**
     * SI value, so positions are read as metres and masses as kilograms, and forces come out in
     * newtons.
     */
    private static final double G = 6.674e-11;//gravitational constant for Newtonian laws

    //force vector components
    public double _fx, _fy;
    //previous accelerations
    private double ax_old = 0, ay_old = 0;
    //position vectors
    public double _rx, _ry;
    //velocity
    public double _vx, _vy;

    //body mass (kg)
    public double _mass;

    //diameter of body
    private float _diameter;

    //rotation of body about own axis and its speed
    public float _rotation, _rotationSpeed;
    //axis tilt
    private float _axisTilt;

    //texture filename
    public String _texture;

    //name of body
    public String _name;

    //orbital trail line
    private Array<SimTrail> _trail;
    private byte _trailCounter;
    private Color _trailColour;

    //body has a ring?
    private boolean _ring;

    /**
     * Short constructor, used for the combined bodies built by add(). It leaves _trail and
     * _trailColour null, so update() and the trail colour getters only work on bodies from the
     * full constructor.
     */
    public SimBody(double rx, double ry, double vx, double vy, double mass) {
        //constructor for new bodies
        _rx = rx;
        _ry = ry;
        //velocity vector components
        _vx = vx;
        _vy = vy;
        //mass in Kg
        _mass = mass;
        //diameter
        _diameter = 1;
        //rotation
        _rotation = 0;
        _rotationSpeed = 1;
        _axisTilt = 0;
        //texture
        _texture = "t_sun";
        //name
        _name = "Planet";
    }

    public SimBody(double rx, double ry, double vx, double vy, double mass, float _diameter, float _rotationSpeed, float _axisTilt, String _texture, String _name, Color _trailColour) {
        //constructor for new bodies
        _rx = rx;
        _ry = ry;
        //velocity vector components
        _vx = vx;
        _vy = vy;
        //mass in Kg
        _mass = mass;
        //diameter
        this._diameter = _diameter;
        //rotation
        _rotation = 0;
        this._rotationSpeed = _rotationSpeed;
        this._axisTilt = _axisTilt;
        //texture
        this._texture = _texture;
        //name
        this._name = _name;
        //trail
        _trail = new Array<>();
        _trailCounter = 0;
        this._trailColour = _trailColour;
        //ring
        _ring = false;
    }

    /**
     * _fx and _fy must hold this step's summed force before the call. ax_old and ay_old start at
     * 0, so the first step averages the new acceleration with zero. For example, fx = 10, mass = 2
     * and dt = 1 give ax_new = 5, add 2.5 to _vx, then move _rx by the new _vx plus 2.5. A mass of
     * 0 makes the acceleration infinite or NaN.
     */
    public void update(double _deltaTime) {
        //calculates position based on velocity while adjusting velocity
        //according to force vector components exerted on the body by other grav.bodies

        //calculate acceleration
        double ax_new = _fx / _mass;
        //integrate velocity using the average of old and new acceleration
        _vx += (ax_old + ax_new) * _deltaTime / 2;
        //integrate position based on calculated acceleration
        _rx += _vx * _deltaTime + _deltaTime * _deltaTime * ax_new / 2;
        //store current acceleration
        ax_old = ax_new;

        //calculate acceleration
        double ay_new = _fy / _mass;
        //integrate velocity using the average of old and new acceleration
        _vy += (ay_old + ay_new) * _deltaTime / 2;
        //integrate position based on calculated acceleration
        _ry += _vy * _deltaTime + _deltaTime * _deltaTime * ay_new / 2;
        //store current acceleration
        ay_old = ay_new;

        //update orbit trail line
        updateTrail();
    }

    public double getDistance(SimBody _bodyOther) {
        //gets distance between this body and another
        double _dx = _rx - _bodyOther._rx;
        double _dy = _ry - _bodyOther._ry;
        return Math.sqrt(_dx * _dx + _dy * _dy);
    }

    public void resetForce() {
        //clear force vector components
        _fx = 0;
        _fy = 0;
    }

    /**
     * Adds to the running total rather than replacing it, so resetForce() has to run before a new
     * step is summed. The force points from this body toward _bodyTwo, and _bodyTwo itself is left
     * unchanged.
     */
    public void addForce(SimBody _bodyTwo) {
        //gravitational force vector equation (Newtonian)

        //relative distance vector between two bodies in x and y axis
        double dx = _bodyTwo._rx - _rx;
        double dy = _bodyTwo._ry - _ry;
        double dist = Math.sqrt(dx * dx + dy * dy);

        // Bodies at the same position give dist 0, which makes F infinite and both components NaN.
        double F = G * _mass * _bodyTwo._mass / (dist * dist);//magnitude of force
        //update force components in x and y axis
        _fx += F * dx / dist;
        _fy += F * dy / dist;
    }

    public boolean in(SimBarnesHutSquare _square) {
        //returns if body is in node
        return _square.contains(_rx, _ry);
    }

    /**
     * Gives the mass-weighted centre: mass 1 at x = 0 and mass 3 at x = 4 give x = 3 with mass 4.
     * The result has zero velocity and the short constructor's defaults, so only its position and
     * mass carry meaning. A total mass of 0 gives NaN coordinates.
     */
    static SimBody add(SimBody first, SimBody second) {
        //gets combined body of the two
        //returns single body and adds their total mass
        final double newMass = first._mass + second._mass;
        //mass-weighted average of the bodies' x-positions
        final double newX = ((first._rx * first._mass) + (second._rx * second._mass)) / newMass;
        //mass-weighted average of the bodies' y-positions
        final double newY = ((first._ry * first._mass) + (second._ry * second._mass)) / newMass;
        //creates a new body at the centre of mass of the bodies
        //with the mass of the two combined
        return new SimBody(newX, newY, 0, 0, newMass);
    }

    public void updateTrail() {
        //add to existing trail
        _trailCounter++;
        // A point is recorded every 15th update. Keeping at most 60 points means the trail covers
        // about the last 900 updates. Between calls the counter stays in 0 to 14, well inside byte
        // range.
        if (_trailCounter == 15) {//resets after 15 ticks
            _trailCounter = 0;
            //add body pos as new trail part
            _trail.add(new SimTrail((float) _rx, (float) _ry));
            //remove beginning of trail when trail is long enough
            if (_trail.size > 60) {
                // Removal happens after the add, so the size returns to 60.
                _trail.removeIndex(0);
            }
        }
    }

    //name
    public String getName() {
        return _name;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    //trail
    public Array<SimTrail> getTrail() {
        return _trail;
    }

    public byte getTrailCounter() {
        return _trailCounter;
    }

    public Color getTrailColour() {
        return _trailColour;
    }

    public float getTrailColourR() {
        return _trailColour.r;
    }

    public float getTrailColourG() {
        return _trailColour.g;
    }

    public float getTrailColourB() {
        return _trailColour.b;
    }

    public void setTrailColour(Color _trailColour) {
        this._trailColour = _trailColour;
    }

    //diameter
    public float getDiameter() {
        return _diameter;
    }

    public void setDiameter(float _diameter) {
        this._diameter = _diameter;
    }

    /**
     * No clamping is applied here or in the other inc methods, so repeated negative changes can
     * take the value to zero or below.
     */
    public void incDiameter(float _change) {
        //increment diameter
        _diameter += _change;
    }

    public float getAxisTilt() {
        return _axisTilt;
    }

    public void setAxisTilt(float _axisTilt) {
        this._axisTilt = _axisTilt;
    }

    public void incAxisTilt(float _change) {
        //increment axis tilt
        _axisTilt += _change;
    }

    public float getRotationSpeed() {
        return _rotationSpeed;
    }

    public void setRotationSpeed(float _rotationSpeed) {
        this._rotationSpeed = _rotationSpeed;
    }

    public void incRotationSpeed(float _change) {
        //increment rotation speed
        _rotationSpeed += _change;
    }

    public double getMass() {
        return _mass;
    }

    public void setMass(double _mass) {
        this._mass = _mass;
    }

    public void incMass(double _change) {
        //increment mass
        _mass += _change;
    }

    public boolean getRing() {
        return _ring;
    }

    public void setRing(boolean _ring) {
        this._ring = _ring;
    }

    public String getTexture() {
        return _texture;
    }

    public void setTexture(String _texture) {
        this._texture = _texture;
    }

    public double getVx(){
        return _vx;
    }

    public void setVx(double _vx){
        this._vx = _vx;
    }

    public void addVx(double _vx){
        this._vx += _vx;
    }

    public void mulVx(double _multi){
        _vx *= _multi;
    }

    public double getVy(){
        return _vy;
    }

    public void setVy(double _vy){
        this._vy = _vy;
    }

    public void mulVy(double _multi){
        _vy *= _multi;
    }

    public double getRx(){
        return _rx;
    }

    public void setRx(double _rx){
        this._rx = _rx;
    }

    public double getRy(){
        return _ry;
    }

    public void setRy(double _ry){
        this._ry = _ry;
    }

    public float getRotation(){
        return _rotation;
    }

    public void setRotation(float _rotation){
        this._rotation = _rotation;
    }
}
