package com.zensatec.game;

/********************************************************/
/*                         Barnes-Hut                   */
/********************************************************/
/* N-Body approximation technique for simulation speed  */
/********************************************************/
/* Barnes-Hut Tree                                      */
/* Quad-tree node                                       */
/********************************************************/

public class SimBarnesHutTree {
    /**
     * In a leaf, _body is the one real body stored there, or a combined body for several bodies at
     * one position. In an inner node it is a combined body holding the total mass at the centre of
     * mass of everything below. Child quadrants are created only when a body is first sent into
     * them.
     */
    private SimBarnesHutSquare _square;
    private SimBody _body;
    private SimBarnesHutTree _northWestTree, _northEastTree, _southWestTree, _southEastTree;

    public SimBarnesHutTree(SimBarnesHutSquare _square) {
        this._square = _square;
        _body = null;
        _northWestTree = _northEastTree = _southWestTree = _southEastTree = null;
    }

    /**
     * Tests the tree passed in, not necessarily this one. A node with no children counts as an
     * end, including an empty one.
     */
    public boolean isEnd(SimBarnesHutTree _tree) {
        return _tree._northWestTree == null && _tree._northEastTree == null && _tree._southWestTree == null && _tree._southEastTree == null;
    }

    public void insertBody(SimBody _body) {
        //inserts a body into the barnes-hut tree
        //if tree is empty
        if (this._body == null) {
            this._body = _body;
        }
        else if (!isEnd(this)){//tree is not an end-point, search quadrants for suitable place to tie body to
            // Replacing _body with a fresh combined body keeps the running centre of mass current
            // before the new body is passed down.
            this._body = SimBody.add(this._body, _body);
            //recursively finds best quadrant to tie body to based on position
            final SimBarnesHutSquare _northWest = _square.getNorthWest();
            // Quadrants are tried in the order north-west, north-east, south-east. Anything else
            // goes south-west, even a body outside this square altogether.
            if (_body.in(_northWest)) {
                if (_northWestTree == null){
                    _northWestTree = new SimBarnesHutTree(_northWest);
                }
                _northWestTree.insertBody(_body);
            }
            else{
                final SimBarnesHutSquare _northEast = _square.getNorthEast();
                if (_body.in(_northEast)) {
                    if (_northEastTree == null){
                        _northEastTree = new SimBarnesHutTree(_northEast);
                    }
                    _northEastTree.insertBody(_body);
                }
                else {
                    final SimBarnesHutSquare _southEast = _square.getSouthEast();
                    if (_body.in(_southEast)) {
                        if (_southEastTree == null){
                            _southEastTree = new SimBarnesHutTree(_southEast);
                        }
                        _southEastTree.insertBody(_body);
                    }
                    else{
                        final SimBarnesHutSquare _southWest = _square.getSouthWest();
                        if (_southWestTree == null){
                            _southWestTree = new SimBarnesHutTree(_southWest);
                        }
                        _southWestTree.insertBody(_body);
                    }
                }
            }
        }
        else if (this._body.getDistance(_body) == 0) {
            // Two bodies at exactly the same position never separate, so this leaf holds them as
            // one combined mass.
            this._body = SimBody.add(this._body, _body);
        }
        else if (isEnd(this)) {//body occupies a suitable quadrant and a better tie is sought
            // A leaf that already holds a body pushes its stored body down one level, which turns
            // this node into an inner node. The new body is then inserted again, so the inner-node
            // branch combines both masses and places it.
            final SimBody _treeBody = this._body;
            //recursively finds best quadrant to tie passed body to based on position
            final SimBarnesHutSquare _northWest = _square.getNorthWest();
            if (_treeBody.in(_northWest)) {
                if (_northWestTree == null){
                    _northWestTree = new SimBarnesHutTree(_northWest);
                }
                _northWestTree.insertBody(_treeBody);
            }
            else{
                final SimBarnesHutSquare _northEast = _square.getNorthEast();
                if (_treeBody.in(_northEast)) {
                    if (_northEastTree == null){
                        _northEastTree = new SimBarnesHutTree(_northEast);
                    }
                    _northEastTree.insertBody(_treeBody);
                }
                else {
                    final SimBarnesHutSquare _southEast = _square.getSouthEast();
                    if (_treeBody.in(_southEast)) {
                        if (_southEastTree == null){
                            _southEastTree = new SimBarnesHutTree(_southEast);
                        }
                        _southEastTree.insertBody(_treeBody);
                    }
                    else{
                        final SimBarnesHutSquare _southWest = _square.getSouthWest();
                        if (_southWestTree == null) {
                            _southWestTree = new SimBarnesHutTree(_southWest);
                        }
                        _southWestTree.insertBody(_treeBody);
                    }
                }
            }
            //after sending this tree body to its new location, insert the new body to suitable place
            this.insertBody(_body);
        }
    }

    public void updateForces(SimBody _body) {
        //updates force vectors for body passed to function
        //finds the distance of this tree's centre of mass and transfers force gravitation to body
        if (isEnd(this)) {//ends recursive call and transforms force onto body if tree is a leaf node/end-point
            // A leaf at distance 0 is the body itself or a mass at its very position, so it
            // exerts no force on it.
            if (this._body.getDistance(_body) > 0){
                _body.addForce(this._body);
            }
        }
        else {//attempts to execute the force vector transform directly if the quad structure is sufficiently far away from body
            // The node is treated as one mass when its side is less than half the distance to
            // its centre of mass. Side 100 at distance 250 gives a ratio of 0.4, so the whole node is
            // used. A distance of 0 gives an infinite ratio, so such a node is always opened.
            if (_square.getLength() / this._body.getDistance(_body) < 0.5){
                _body.addForce(this._body);
            }
            else{//recursively travels through each part of the tree to find suitable end-points
                if (_northWestTree != null){
                    _northWestTree.updateForces(_body);
                }
                if (_southWestTree != null){
                    _southWestTree.updateForces(_body);
                }
                if (_southEastTree != null){
                    _southEastTree.updateForces(_body);
                }
                if (_northEastTree != null){
                    _northEastTree.updateForces(_body);
                }
            }
        }
    }
}
