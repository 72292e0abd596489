/*
 * Draws a shape filled with one color and outlined with another, resizing the shape to the canvas
 * clip bounds on each draw. The fill is drawn at full size first; then the canvas is scaled inward
 * by half the stroke width, and the same shape is drawn again with the stroke paint so the outline
 * stays inside the bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.appnext.appnextsdk.Appnext;

public class BorderDrawable extends ShapeDrawable {
	private final Paint fillPaint, strokePaint;

	final Appnext appnext;
	
	private int strokeWidth;

	public BorderDrawable(Appnext appnext, Shape s, int fillColor, int borderColor,
			int borderThick) {
		super(s);
		this.appnext = appnext;
		fillPaint = new Paint(this.getPaint());
		fillPaint.setColor(fillColor);

		strokePaint = new Paint(fillPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(borderThick);
		strokePaint.setColor(borderColor);
		this.strokeWidth = borderThick;
	}

	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
		shape.resize(canvas.getClipBounds().right, canvas.getClipBounds().bottom);
		shape.draw(canvas, fillPaint);
		
		RectF inner = new RectF(0, 0, canvas.getClipBounds().right, canvas.getClipBounds().bottom);
		// A stroke is centered on the path, so insetting by half its width keeps the whole line
		// visible; e.g. width 4 on a 100x50 clip maps 0..100 to 2..98 and 0..50 to 2..48. Integer
		// division means width 5 insets by 2.
		RectF outer = new RectF(strokeWidth/2, strokeWidth/2, canvas.getClipBounds().right-strokeWidth/2, canvas.getClipBounds().bottom-strokeWidth/2);
		Matrix mtrx = new Matrix();
		mtrx.setRectToRect(inner, outer, Matrix.ScaleToFit.FILL);
		// The matrix is applied only after the fill, so the fill itself is not shrunk.
		canvas.concat(mtrx);
				
		shape.draw(canvas, strokePaint);
	}
}
