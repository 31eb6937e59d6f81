package com.zallalor.memory.challenge.model;

import java.util.ArrayList;

/**
 * The tiles of one board, in board order.
 */
public class TileList extends ArrayList<Tile> {
}
