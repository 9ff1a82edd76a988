/*
 * Holds a mutable width and height as doubles. The shared DEFAULT_SIZE is 230.2 by 22.0, and
 * changing it changes it for every user.
 */
package unnamed;

public final class Dimensions2D {
	/** 横幅*/
	public double width;
	
	/** 縦幅*/
	public double height;
	
	/**
	 * コンストラクタ
	 */
	public Dimensions2D(double width, double height) {
		this.width = width;
		this.height = height;
	}
	
	//--------------------
	// デフォルト定数
	
	/** デフォルトの幅*/
	public static final Dimensions2D DEFAULT_SIZE = new Dimensions2D(230.2, 22.0);
}
