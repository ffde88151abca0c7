/*
 * Holds the logger named cassette that the mod's classes share.
 */
package dev.pelvivik.cassette;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CassetteMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("cassette");
}
