package com.zensatec.game;

/********************************************************/
/*                         Barnes-Hut                   */
/********************************************************/
/* N-Body approximation technique for simulation speed  */
/********************************************************/
/* Barnes-Hut Square                                    */
/* Quad-tree region                                     */
/********************************************************/

public class SimBarnesHutSquare {
    //square details
    private double _xPos, _yPos;
    /**
     * _xPos and _yPos are the centre of the square and _size is its full side length, so it spans
     * _size / 2 in each direction.
     */
    private double _size;

    public SimBarnesHutSquare(double _xPos, double _yPos, double _length) {
        this._xPos = _xPos;
        this._yPos = _yPos;
        _size = _length;
    }

    /**
     * Edges are inclusive, so a point on a shared edge lies in both neighbouring quadrants, and
     * the order in which the tree checks them decides which one gets it.
     */
    public boolean contains(double _x, double _y) {
        //checks if passed coordinates are within boundaries of square
        return _x <= _xPos + _size / 2 && _x >= _xPos - _size / 2 && _y <= _yPos + _size / 2 && _y >= _yPos - _size / 2;
    }

    /**
     * A child's centre moves a quarter side toward its corner and its side halves, with north as
     * +y. A square at (0, 0) of size 8 gives a north-west child at (-2, 2) of size 4.
     */
    public SimBarnesHutSquare getNorthWest() {
        //geometric calculation
        return new SimBarnesHutSquare(_xPos - _size / 4, _yPos + _size / 4, _size / 2);
    }

    public SimBarnesHutSquare getNorthEast() {
        //geometric calculation
        return new SimBarnesHutSquare(_xPos + _size / 4, _yPos + _size / 4, _size / 2);
    }

    public SimBarnesHutSquare getSouthWest() {
        //geometric calculation
        return new SimBarnesHutSquare(_xPos - _size / 4, _yPos - _size / 4, _size / 2);
    }

    public SimBarnesHutSquare getSouthEast() {
        //geometric calculation
        return new SimBarnesHutSquare(_xPos + _size / 4, _yPos - _size / 4, _size / 2);
    }

    public double getLength() {
        //getters for square detail
        return _size;
    }
}
