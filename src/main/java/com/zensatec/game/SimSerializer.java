/*
 * Saves an array of SimBody objects to one local text file and rebuilds them from it, so a
 * simulation can be restored. saveBodies writes fifteen attributes per body in a fixed order, and
 * loadBodies reads them back by position, so the two methods must keep the same field order.
 * loadBodies returns null when the file is missing or empty, so callers must check for null before
 * using the result.
 */
package com.zensatec.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class SimSerializer {

    public void saveBodies(SimBody[] _bodies) {
  
        // Gdx.files.local resolves the name against the app's local storage, and loading uses the
        // same name, so both methods share this one file.
        FileHandle _file = Gdx.files.local("sim_record.txt");
        //Attributes are separated by ';', bodies by '#'
        String _writeString = "";
        for (int i = 0; i < _bodies.length; i++) {
            String _body = "";
            _body = _body.concat(Double.toString(_bodies[i].getRx()))
                .concat(";");
            _body = _body.concat(Double.toString(_bodies[i].getRy()))
                .concat(";");
            _body = _body.concat(Double.toString(_bodies[i].getVx()))
                .concat(";");
            _body = _body.concat(Double.toString(_bodies[i].getVy()))
                .concat(";");
            _body = _body.concat(Double.toString(_bodies[i].getMass()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getDiameter()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getRotation()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getRotationSpeed()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getAxisTilt()))
                .concat(";");
            _body = _body.concat(_bodies[i].getTexture())
                .concat(";");
            _body = _body.concat(_bodies[i].getName())
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getTrailColourR()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getTrailColourG()))
                .concat(";");
            _body = _body.concat(Float.toString(_bodies[i].getTrailColourB()))
                .concat(";");
            // The ring flag ends the body with '#' instead of ';', so every body string, including
            // the last, closes with a separator.
            _body = _body.concat(Boolean.toString(_bodies[i].getRing()))
                .concat("#");
            _writeString = _writeString.concat(_body);
        } 
        // Passing false replaces earlier contents instead of appending, so the file holds only the
        // latest save.
        _file.writeString(_writeString, false);
    }

    public SimBody[] loadBodies() {
        ArrayList<SimBody> _newBodies = new ArrayList<SimBody>();

        boolean _fileExists = Gdx.files.local("sim_record.txt").exists();

        if (_fileExists) {
            FileHandle _file = Gdx.files.local("sim_record.txt");
            String _readString = _file.readString();
            // A save of no bodies leaves the file empty, which holds nothing to load.
            if (_readString.isEmpty()) {
                return null;
            }
            // String.split drops trailing empty strings, so the final '#' adds no empty body:
            // "1;2#3;4#" splits into two entries.
            String[] _bodyStrings = _readString.split("#");
    
            for (int i = 0; i < _bodyStrings.length; i++) {
                String[] _attributeStrings = _bodyStrings[i].split(";");
            
                // These constructor values are placeholders; the record's values then replace them
                // through the setters below.
                SimBody _newBody = 
                    new SimBody(
                        0,
                        0,
                        0,
                        0,
                        1,
                        1,
                        0,
                        0,
                        "t_sun",
                        "The Sun",
                        Color.WHITE
                    );
    
                // Indexes 0 to 14 follow the order saveBodies wrote, so adding or moving an
                // attribute needs the same change in both methods.
                _newBody.setRx(Double.parseDouble(_attributeStrings[0]));
                _newBody.setRy(Double.parseDouble(_attributeStrings[1]));
                _newBody.setVx(Double.parseDouble(_attributeStrings[2]));
                _newBody.setVy(Double.parseDouble(_attributeStrings[3]));
                _newBody.setMass(Double.parseDouble(_attributeStrings[4]));
                _newBody.setDiameter(Float.parseFloat(_attributeStrings[5]));
                _newBody.setRotation(Float.parseFloat(_attributeStrings[6]));
                _newBody.setRotationSpeed(Float.parseFloat(_attributeStrings[7]));
                _newBody.setAxisTilt(Float.parseFloat(_attributeStrings[8]));
                _newBody.setTexture(_attributeStrings[9]);
                _newBody.setName(_attributeStrings[10]);
    
                float _red = Float.parseFloat(_attributeStrings[11]);
                float _green = Float.parseFloat(_attributeStrings[12]);
                float _blue = Float.parseFloat(_attributeStrings[13]);
                // Only red, green and blue are stored, so alpha is always restored as 1.
                _newBody.setTrailColour(new Color(_red, _green, _blue, 1));
                _newBody.setRing(Boolean.parseBoolean(_attributeStrings[14]));

                _newBodies.add(_newBody);

            }
    
            return _newBodies.toArray(new SimBody[_newBodies.size()]);
        }

        // Reached when no file exists yet, for example before the first save.
        return null;
    }

}
