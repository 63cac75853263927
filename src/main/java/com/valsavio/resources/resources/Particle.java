package com.valsavio.resources.resources;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A particle effect loaded from its effect file, with the emitter images read from the given folder.
 */
public class Particle extends ParticleEffect {

    public Particle(FileHandle effectFile, FileHandle imagesDir) {
        // Loads in the constructor, so a file that cannot be read makes construction throw.
        load(effectFile, imagesDir);
    }
}
