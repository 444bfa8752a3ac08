/*
 * Holds the starting grid of each of the ten levels, indexed [row][column] with the cell codes
 * listed on Board.board. Board copies one of them by value into its own grid when the game resets
 * or a level advances.
 */
package unnamed;

public final class LevelLayouts {
	/**
	 * In every layout, car4 (codes 5 and 6) starts in columns 0 and 1 of row 2. A level is won
	 * when code 5 reaches column 4 of that row.
	 */
	public static int[][] level1Layout = { { 1, 2, 0, 0, 3, 0 },
			{ 0, 0, 1, 2, 4, 0 }, { 5, 6, 7, 3, 0, 3 }, { 0, 0, 8, 4, 0, 4 },
			{ 7, 0, 1, 2, 0, 0 }, { 8, 0, 0, 0, 1, 2 } };
	public static int[][] level2Layout = { { 0, 3, 1, 2, 1, 2 },
			{ 0, 4, 7, 0, 0, 3 }, { 5, 6, 8, 0, 7, 4 }, { 7, 0, 0, 0, 8, 0 },
			{ 8, 0, 0, 0, 1, 2 }, { 0, 0, 1, 2, 0, 0 } };
	public static int[][] level3Layout = { { 1, 2, 1, 2, 0, 0 },
			{ 0, 0, 0, 0, 1, 2 }, { 5, 6, 7, 7, 0, 3 }, { 3, 0, 8, 8, 0, 4 },
			{ 4, 0, 1, 2, 0, 0 }, { 0, 0, 0, 0, 1, 2 } };
	/**
	 * Here car4 is blocked by the car2 in column 4 and the car1 in column 5, both standing in rows
	 * 2 and 3.
	 */
	public static int[][] level4Layout = { { 0, 3, 0, 0, 0, 0 },
			{ 0, 4, 1, 2, 1, 2 }, { 5, 6, 0, 0, 7, 3 }, { 0, 7, 0, 0, 8, 4 },
			{ 0, 8, 1, 2, 1, 2 }, { 0, 0, 0, 0, 0, 0 } };
	public static int[][] level5Layout = { { 0, 7, 0, 0, 1, 2 },
			{ 0, 8, 0, 1, 2, 3 }, { 5, 6, 7, 0, 0, 4 }, { 0, 0, 8, 0, 3, 0 },
			{ 7, 1, 2, 0, 4, 0 }, { 8, 1, 2, 0, 1, 2 } };
	public static int[][] level6Layout = { { 0, 7, 1, 2, 1, 2 },
			{ 0, 8, 0, 0, 3, 7 }, { 5, 6, 0, 7, 4, 8 }, { 0, 3, 0, 8, 1, 2 },
			{ 0, 4, 0, 0, 0, 0 }, { 0, 0, 0, 1, 2, 0 } };
	public static int[][] level7Layout = { { 7, 3, 0, 3, 1, 2 },
			{ 8, 4, 7, 4, 0, 3 }, { 5, 6, 8, 0, 0, 4 }, { 0, 0, 1, 2, 0, 0 },
			{ 3, 7, 0, 0, 7, 3 }, { 4, 8, 0, 0, 8, 4 } };
	public static int[][] level8Layout = { { 3, 0, 1, 2, 1, 2 },
			{ 4, 0, 1, 2, 7, 7 }, { 5, 6, 3, 0, 8, 8 }, { 7, 0, 4, 1, 2, 3 },
			{ 8, 1, 2, 0, 0, 4 }, { 0, 0, 0, 1, 2, 0 } };
	public static int[][] level9Layout = { { 3, 7, 3, 0, 0, 0 },
			{ 4, 8, 4, 1, 2, 0 }, { 5, 6, 0, 3, 7, 3 }, { 7, 0, 0, 4, 8, 4 },
			{ 8, 1, 2, 0, 1, 2 }, { 0, 0, 1, 2, 0, 0 } };
	public static int[][] level10Layout = { { 0, 3, 1, 2, 1, 2 },
			{ 0, 4, 0, 0, 0, 7 }, { 5, 6, 3, 0, 0, 8 }, { 0, 0, 4, 0, 0, 3 },
			{ 0, 0, 1, 2, 0, 4 }, { 0, 0, 1, 2, 0, 0 } };
}
