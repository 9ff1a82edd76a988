/*
 * Lets the user pick, drag, pinch-scale, rotate and drop into a trash area the sticker items held
 * in a shared editor state, and draws those items over a crop image view. Every touch goes through
 * onTouchEvent, which feeds both gesture detectors and then runs a down/move/up state machine
 * built on selectAt, findItemAt, isOnTouchedItem and translateItem. Selecting an item moves it to
 * index 0 of stickerManager.items, and drawItems paints from the end of the list to the start, so
 * the selected item is hit-tested first and drawn on top. Only items whose owner equals ownerId
 * are hit-tested, highlighted and drawn. stickerManager, bitmapLoader and rotateDetector must all
 * be set before the first touch arrives.
 */
package com.lanretix.android.cmail.sketch.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.calmetra.wmc.imagelibrary.transformations.ui.CropLayerImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.DispatchRunnable;
import unnamed.FaceSelfieComponent;
import unnamed.MatrixUtils;
import unnamed.PixelSize;
import unnamed.RotationGestureDetector;
import unnamed.SketchConstants;
import unnamed.SketchFragment;
import unnamed.StickerItem;
import unnamed.StickerLayerCallbacks;
import unnamed.SketchEditorState;
import unnamed.TransformMatrix;

public class SketchStickerLayer extends CropLayerImageView
{
	/**
	 * Anchor points for the current drag. Only index 0 is read: translateItem moves it along with
	 * the item, so each move event measures its offset from where the previous one ended.
	 */
	public ArrayList<Point> touchPoints;
	public Paint selectionPaint, bitmapPaint;
	public SketchConstants.TouchState touchState;
	public ScaleGestureDetector scaleDetector;
	public RotationGestureDetector rotateDetector;
	/**
	 * Both indices point into stickerManager.items, and -1 means none. A successful selectAt sets
	 * both to 0, because the hit item has just been moved to the front of the list.
	 */
	public int selectedIndex, activeIndex;
	public boolean touchEnabled, drawEnabled, selfieMode, moved, trashShown, overTrash,
			pendingDeselect;
	public PointF lastTouchPoint;
	public SketchEditorState stickerManager;
	public StickerLayerCallbacks callbacks;
	/**
	 * Holds the imagePath of the highlighted item, not an index. clearHighlight matches on this
	 * path and ownerId to clear the selected flags.
	 */
	public String highlightedItem;
	public String ownerId;
	public ImageView imageView;

	public BitmapLoader bitmapLoader;
	
	public SketchStickerLayer(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initialize();
	}
	
	public SketchStickerLayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public SketchStickerLayer(Context context)
	{
		super(context);
	}
	

	@NonNull
	private RotationGestureDetector.SimpleRotateListener getSimpleOnRotateGestureListener() {
		return new RotationGestureDetector.SimpleRotateListener() {
			@Override
			public void onRotate(@NonNull RotationGestureDetector rotationGestureDetector)
			{
				// The detector's angle is negated before use. The rotation pivots on the center of
				// the item's current bounding rect, so the item turns in place.
				float degrees = -rotationGestureDetector.getRotationAngle();
				int index = selectedIndex;
				if (index == -1)
				{
					return;
				}
				StickerItem component = stickerManager.items.get(index);
				RectF bounds = component.getBoundingRect(component.transform);
				float centerX = bounds.centerX();
				float centerY = bounds.centerY();
				component.transform.postRotate(degrees, centerX, centerY);
				component.bounds = bounds;
			}
		};
	}

	@NonNull
	private ScaleGestureDetector.SimpleOnScaleGestureListener getSimpleOnScaleGestureListener() {
		return new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				float scaleFactor = detector.getScaleFactor();
				int index = selectedIndex;
				if (index != -1)
				{
					StickerItem component = stickerManager.items.get(index);
					RectF bounds = component.getBoundingRect(component.transform);
					Matrix matrix = component.transform;
					float[] values = new float[9];
					matrix.getValues(values);
					// The new scale is the current matrix scale times this event's factor. For
					// example, a current scale of 2.0 and a factor of 1.1 give 2.2, which is
					// applied only if maxScale is at least 2.2. A factor of exactly 1.0 passes
					// neither branch, so the matrix is left unchanged.
					float newScale = MatrixUtils.getScale(values) * scaleFactor;
					boolean growing = scaleFactor > 1.0f;
					boolean notShrinking = scaleFactor >= 1.0f;
					boolean withinMax = notShrinking && newScale <= component.maxScale;
					// Only scale while the resulting scale stays within the item's limits
					if ((growing && withinMax) || (!notShrinking && newScale >= component.minScale))
					{
						component.transform.postScale(scaleFactor, scaleFactor, bounds.centerX(), bounds.centerY());
						component.bounds = bounds;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Builds the rotation detector, which needs stickerManager.offset, once stickerManager has
	 * been assigned. Until then initialize leaves rotateDetector unset, and onTouchEvent calls it
	 * on every event. The scale detector is built again here as well.
	 */
	public final void createGestureDetectors()
	{
		scaleDetector = new ScaleGestureDetector(getContext(), getSimpleOnScaleGestureListener());
		rotateDetector = new RotationGestureDetector(getContext(), getSimpleOnRotateGestureListener(), stickerManager.offset);
	}

	/**
	 * Returns the index of the first item in list order that is owned by ownerId, visible and hit
	 * at the point. Index 0 is the topmost item, so it wins over items drawn beneath it. When
	 * nothing is hit, the result is -1 unless the pending-deselect rule below applies.
	 */
	public final int findItemAt(Point event)
	{
		boolean hasForeignItem = false;
		StickerItem item = null;
		for (StickerItem stickerItem : stickerManager.items)
		{
			if (!TextUtils.equals(stickerItem.owner, ownerId))
			{
				hasForeignItem = true;
				continue;
			}
			if (!stickerItem.visible)
			{
				continue;
			}
			boolean isOnTouchedItem = isOnTouchedItem(event.x, event.y, stickerItem);
			if (isOnTouchedItem)
			{
				item = stickerItem;
				break;
			}
		}
		int itemIndex = (item != null) ? stickerManager.items.indexOf(item) : -1;
		// Nothing hit and all items belong to this owner: keep the current selection and deselect on release
		if (itemIndex == -1 && !hasForeignItem)
		{
			pendingDeselect = true;
			itemIndex = selectedIndex;
		}
		return itemIndex;
	}
	
	public final void initialize()
	{
		touchState = SketchConstants.TouchState.NONE;
		
		selectedIndex = -1;
		
		setDrawingCacheEnabled(true);
		
		touchPoints = new ArrayList<>(30);

		// Anti-aliasing, bitmap filtering and dithering smooth the stickers when their matrices
		// scale or rotate the source bitmaps.
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

		lastTouchPoint = new PointF();

		scaleDetector = new ScaleGestureDetector(getContext(), getSimpleOnScaleGestureListener());
		scaleDetector.setQuickScaleEnabled(false);

		// The rotation detector needs stickerManager.offset; when stickerManager is not set yet it is
		// created later by createGestureDetectors().
		if (stickerManager != null)
		{
			rotateDetector = new RotationGestureDetector(getContext(), getSimpleOnRotateGestureListener(), stickerManager.offset);
		}

		if (selectionPaint == null)
		{
			selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			selectionPaint.setStyle(Paint.Style.STROKE);
		}
		
		touchEnabled = true;
	}
	
	/**
	 * Face components are tested against their image-size rect mapped through faceModel, which
	 * drawItems refreshes while the face is selected. Other items must first fall inside their
	 * bounding rect. Type 1 then counts as a hit anywhere in that box. The remaining types need an
	 * opaque pixel that is not the outline color.
	 */
	private boolean isOnTouchedItem(float x, float y, @NonNull StickerItem sticker)
	{
		boolean result = false;
		// The bitmap is loaded before the face check, even though the face branch never uses it,
		// so bitmapLoader must be set for every hit test.
		Bitmap bitmap = bitmapLoader.load(getContext(), sticker.imagePath);

		if (sticker instanceof FaceSelfieComponent) {
			FaceSelfieComponent selfie = (FaceSelfieComponent) sticker;
			PixelSize size = selfie.imageSize;
			RectF faceRect = new RectF(0.0f, 0.0f, size.width, size.height);
			selfie.faceModel.mapRect(faceRect);
			return faceRect.contains((int) x, (int) y);
		}

		RectF bounds = sticker.getBoundingRect(sticker.transform);

		RectF hitRect = sticker.hitRect;
		hitRect.set(bounds);

		if (hitRect.contains(x, y)) {
			// The touch is converted to coordinates relative to the rect's top-left corner,
			// because the transformed bitmap starts at (0,0). For example, a touch at (150, 220)
			// with the rect at left 100 and top 200 reads pixel (50, 20).
			float localX = x - hitRect.left;
			float localY = y - hitRect.top;
			try {
				if (sticker.type == 1) {
					return true;
				}
				// Hit only on pixels that are neither transparent nor the outline color
				Bitmap transformedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), sticker.transform, true);
				int pixel = transformedBitmap.getPixel((int) localX, (int) localY);
				if (pixel != 0) {
					if (pixel != SketchConstants.OUTLINE_COLOR) {
						result = true;
					}
				}
			}
			catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	public final void selectAt(Point point)
	{
		// A hit item is moved to the front of the list, so it draws on top and is tested first on
		// the next touch. Its path becomes the highlight, and the point is kept as the drag
		// anchor. When nothing is selected, any previous selection is dropped.
		int itemIndex = findItemAt(point);
		if (itemIndex != -1)
		{
			StickerItem sticker = stickerManager.items.get(itemIndex);
			stickerManager.items.remove(sticker);
			if (stickerManager.items == null)
			{
				stickerManager.items = new ArrayList<>();
			}
			stickerManager.items.add(0, sticker);
			selectedIndex = 0;
			clearHighlight();
			sticker.selected = true;
			highlightedItem = sticker.imagePath;
			activeIndex = 0;
			touchPoints.add(point);
			return;
		}

		if (selectedIndex != -1)
		{
			touchState = SketchConstants.TouchState.MOVE;
		}
		
		selectedIndex = -1;
		clearHighlight();
		activeIndex = -1;
	}

	/**
	 * Moves the item by the given deltas and advances the anchor point by the same amount. The
	 * state is set to SELECT unless both deltas equal the translation terms of the item's matrix.
	 */
	public final void translateItem(@NonNull StickerItem component, @NonNull Point touchPoint, int deltaX, int deltaY)
	{
		component.moveComponent((float) deltaX, (float) deltaY);
		touchPoint.x += deltaX;
		touchPoint.y += deltaY;
		Matrix matrix = component.transform;
		float[] values = new float[9];
		matrix.getValues(values);
		if (deltaX == values[2])
		{
			float[] values2 = new float[9];
			matrix.getValues(values2);
			if (deltaY == values2[5])
			{
				return;
			}
		}
		touchState = SketchConstants.TouchState.SELECT;
	}

	/**
	 * The scan goes from the end of the list to the start and clears the selected flag of every
	 * owned item whose path matches. Duplicates of the same image are therefore all cleared.
	 */
	public final void clearHighlight()
	{
		if (highlightedItem == null)
		{
			return;
		}
		
		// Search the highlighted item and deselect
		for (int i = stickerManager.items.size() - 1; i >= 0; i--)
		{
			if (TextUtils.equals(stickerManager.items.get(i).owner, ownerId) &&
				stickerManager.items.get(i).imagePath.equals(highlightedItem))
			{
				stickerManager.items.get(i).selected = false;
			}
		}
		
		highlightedItem = null;

		invalidate();
	}
	
	
	@Override
	public final boolean onTouchEvent(@NonNull MotionEvent e)
	{
		if (!touchEnabled)
		{
			return false;
		}
		
		// Both detectors see every event before the switch runs, so a two-finger gesture scales
		// and rotates the selected item while the cases below handle selection and dragging.
		scaleDetector.onTouchEvent(e);
		rotateDetector.onTouchEvent(e);
		
		switch (e.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			{
				lastTouchPoint.x = e.getX();
				lastTouchPoint.y = e.getY();
				
				// Select and, when an item was hit, invalidate only its area
				selectAt(new Point((int) e.getX(), (int) e.getY()));
				
				if (selectedIndex != -1)
				{
					StickerItem sticker = stickerManager.items.get(selectedIndex);
					RectF bounds = sticker.getBoundingRect(sticker.transform);
					
					invalidate(new Rect((int) bounds.left, (int) bounds.top,
											(int) bounds.right, (int) bounds.bottom));
				}
				else
				{
					invalidate();
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// A second finger switches to SCALE, which blocks dragging in ACTION_MOVE, and
				// reselects at that finger's position. Setting moved means the selection is
				// cleared on the final ACTION_UP.
				moved = true;
				touchState = SketchConstants.TouchState.SCALE;
				int index = e.getActionIndex();
				selectAt(new Point((int) e.getX(index), (int) e.getY(index)));
				invalidate();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				float xDistance = Math.abs(e.getX() - lastTouchPoint.x);
				float yDistance = Math.abs(e.getY() - lastTouchPoint.y);
				// Movements smaller than 4 px on both axes are ignored. lastTouchPoint is updated
				// only after the threshold is passed, so small moves add up. For example, three 2
				// px moves trigger at the second one, which reaches 4 px.
				if (xDistance >= 4.0f || yDistance >= 4.0f)
				{
					moved = true;
					RectF previousBounds = null;
					
					// A drag needs a selected and active item, an anchor point, and no pinch in
					// progress.
					if (selectedIndex != -1 && activeIndex != -1
							&& !touchPoints.isEmpty() && touchState != SketchConstants.TouchState.SCALE)
					{
						StickerItem selectedItem = stickerManager.items.get(selectedIndex);
						if (selectedItem.trashable)
						{
							if (selfieMode)
							{
								stickerManager.setTrashVisible(getContext(), false);

								FragmentActivity ctx = (FragmentActivity) getContext();
								if (ctx != null)
								{
									View layout = ctx.findViewById(R.id.ll_sketch_trash_container);
									if (layout != null)
									{
										layout.setVisibility(View.VISIBLE);
									}
								}
							}
							// trashShown ensures the trash target is shown once per drag. It
							// appears after 400 ms through the fragment's handler, and ACTION_UP
							// cancels that post if the drag ends first.
							if (!trashShown)
							{
								trashShown = true;

								if (callbacks != null)
								{
									SketchFragment fragment = (SketchFragment) callbacks;
									Handler handler = fragment.getHandler();
									if (handler != null)
									{
										handler.postDelayed(() -> {
											SketchFragment.Companion.animateVisibility(fragment.binding.quickShareItem, true, true);
											fragment.setToolbarsVisible(false, true);
										}, 400L);
									}
								}
							}
						}
						// The item's old screen rect is recorded before it moves, so the repaint
						// below covers both the old and the new area.
						Matrix currentTouchMatrix = new Matrix(stickerManager.items.get(selectedIndex).transform);
						previousBounds = new RectF(0.0f, 0.0f,
												 stickerManager.items.get(selectedIndex).size.width,
												 stickerManager.items.get(selectedIndex).size.height);
						currentTouchMatrix.mapRect(previousBounds);
						touchState = SketchConstants.TouchState.MOVE;
						Point currentTouchPoint = new Point((int) e.getX(0), (int) e.getY(0));
						StickerItem activeItem = stickerManager.items.get(activeIndex);
						Point previousTouchPoint = touchPoints.get(0);
						int xOffset = currentTouchPoint.x - previousTouchPoint.x;
						int yOffset = currentTouchPoint.y - previousTouchPoint.y;
						if (activeItem instanceof FaceSelfieComponent)
						{
							translateItem(activeItem, previousTouchPoint, xOffset, yOffset);
						}
						else
						{
							// Keep the item's center inside the crop area, moving along one axis if needed
							RectF bounds = activeItem.getBoundingRect(activeItem.transform);
							bounds.offset(xOffset, yOffset);
							float centerX = bounds.centerX();
							float centerY = bounds.centerY();
							if (cropRect.contains(centerX, centerY))
							{
								translateItem(activeItem, previousTouchPoint, xOffset, yOffset);
							}
							else
							{
								// Example with the crop area spanning x from 0 to 1000: a center
								// at x=990 dragged by +20 lands at 1010, which is outside. The
								// X-only test then uses the moved x of 1010 and fails. The Y-only
								// test uses the old x of 990 with the moved y, so the item can
								// still slide vertically. If both tests fail, the item stays where
								// it is.
								bounds.offset(-xOffset, -yOffset);
								float centerX2 = bounds.centerX();
								float bottom = bounds.centerY();
								if (cropRect.contains(centerX, bottom))
								{
									translateItem(activeItem, previousTouchPoint, xOffset, 0);
								}
								else if (cropRect.contains(centerX2, centerY))
								{
									translateItem(activeItem, previousTouchPoint, 0, yOffset);
								}
							}
						}
						if (stickerManager.items.get(selectedIndex).trashable)
						{
							
							if (callbacks != null)
							{
								// The trash item tests the finger's screen position.
								boolean hovering = ((SketchFragment) callbacks).binding.quickShareItem.containsPoint(e.getRawX(), e.getRawY());
								if (hovering)
								{
									((SketchFragment) callbacks).setHoverState(true);
									overTrash = true;
								}
								else
								{
									((SketchFragment) callbacks).setHoverState(false);
										overTrash = false;
								}
							}
							else
							{
								// Without callbacks, the finger position is shifted by the editor
								// offset and compared with the overlay region's bounds. Only left,
								// right and top are checked, so any point at or below the top
								// counts as over the trash.
								Region overlay = stickerManager.overlayRegion;
								int fingerX = (int) e.getX(0) + stickerManager.offset.width;
								int fingerY = (int) e.getY(0) + stickerManager.offset.height;
								if (overlay != null)
								{
									Rect bounds = new Rect();
									overlay.getBounds(bounds);
									if (fingerX >= bounds.left && fingerX <= bounds.right && fingerY >= bounds.top)
									{
										SketchEditorState.setTrashHighlighted(getContext(), true);
										overTrash = true;
									}
									else
									{
										SketchEditorState.setTrashHighlighted(getContext(), false);
										overTrash = false;
									}
								}
								else
								{
									SketchEditorState.setTrashHighlighted(getContext(), false);
									overTrash = false;
								}
							}
						}
					}
					if (selectedIndex != -1 && previousBounds !=  null)
					{
						Matrix currentTouchMatrix = new Matrix(stickerManager.items.get(selectedIndex).transform);
						RectF currentBounds = new RectF(0.0f, 0.0f,
													   stickerManager.items.get(selectedIndex).size.width,
													   stickerManager.items.get(selectedIndex).size.height);

						currentTouchMatrix.mapRect(currentBounds);

						// The union of the old and new rects is repainted. For example, old
						// (10,10)-(110,110) and new (30,40)-(130,140) repaint (10,10)-(130,140).
						RectF invalidateRect = new RectF(Math.min(previousBounds.left, currentBounds.left),
													  Math.min(previousBounds.top, currentBounds.top),
													  Math.max(previousBounds.right, currentBounds.right),
													  Math.max(previousBounds.bottom, currentBounds.bottom));

						invalidate(new Rect((int) invalidateRect.left, (int) invalidateRect.top,
												(int) invalidateRect.right, (int) invalidateRect.bottom));
					}
					else
					{
						invalidate();
					}
					lastTouchPoint.x = e.getX();
					lastTouchPoint.y = e.getY();
				}

				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				touchPoints.clear();
				// Releasing while over the trash deletes the selected item.
				// removeCallbacksAndMessages(null) then drops every pending post on that handler,
				// including the delayed display of the trash target.
				if (selectedIndex != -1 && overTrash)
				{
					stickerManager.items.remove(selectedIndex);
					overTrash = false;
				}
				if (trashShown)
				{
					trashShown = false;

					if (callbacks != null)
					{
						SketchFragment fragment = (SketchFragment) callbacks;
						Handler handler = fragment.getHandler();
						if (handler != null)
						{
							handler.removeCallbacksAndMessages(null);
						}
						fragment.setHoverState(false);
						SketchFragment.Companion.animateVisibility(fragment.binding.quickShareItem, false, true);
						fragment.setToolbarsVisible(true, true);
					}
				}
				if (selfieMode)
				{
					stickerManager.setTrashVisible(getContext(), true);

					FragmentActivity ctx = (FragmentActivity) getContext();
					if (ctx != null)
					{
						View layout = ctx.findViewById(R.id.ll_sketch_trash_container);
						if (layout != null)
						{
							layout.setVisibility(View.INVISIBLE);
						}
					}
				}
				// If an item is still active, the state stays SELECT. Otherwise the selected flag
				// is cleared and the selection is dropped.
				if (activeIndex != -1 && selectedIndex != -1)
				{
					touchState = SketchConstants.TouchState.SELECT;
				}
				else
				{
					touchState = SketchConstants.TouchState.NONE;
					if (selectedIndex != -1)
					{
						stickerManager.items.get(selectedIndex).selected = false;
					}
					
					selectedIndex = -1;
				}
				// A drag, a pinch or a miss with a pending deselect clears the selection on
				// release. A plain tap on an item keeps it selected.
				if (moved || pendingDeselect)
				{
					selectedIndex = -1;
					clearHighlight();
					activeIndex = -1;
					pendingDeselect = false;
				}
				moved = false;

				invalidate();

				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				// Mirrors ACTION_UP, except that trashShown and moved are left as they are and
				// pendingDeselect is not handled.
				touchPoints.clear();
				if (selectedIndex != -1 && overTrash)
				{
					stickerManager.items.remove(selectedIndex);
					overTrash = false;
				}
				if (trashShown)
				{
					if (callbacks != null)
					{
						SketchFragment fragment = (SketchFragment) callbacks;
						Handler handler = fragment.getHandler();
						if (handler != null)
						{
							handler.removeCallbacksAndMessages(null);
						}
						fragment.setHoverState(false);
						SketchFragment.Companion.animateVisibility(fragment.binding.quickShareItem, false, true);
						fragment.setToolbarsVisible(true, true);
					}
				}
				if (selfieMode)
				{
					FragmentActivity ctx = (FragmentActivity) getContext();
					if (ctx != null)
					{
						View layout = ctx.findViewById(R.id.ll_sketch_trash_container);
						if (layout != null)
						{
							layout.setVisibility(View.INVISIBLE);
						}
					}

					stickerManager.setTrashVisible(getContext(), true);
				}
				if (activeIndex != -1 && selectedIndex != -1)
				{
					touchState = SketchConstants.TouchState.SELECT;
				}
				else
				{
					touchState = SketchConstants.TouchState.NONE;
					if (selectedIndex != -1)
					{
						stickerManager.items.get(selectedIndex).selected = false;
					}
					
					selectedIndex = -1;
				}

				invalidate();
				break;
			}
		}

		return true;
	}


	public void setDrawEnable(boolean drawEnabled)
	{
		this.drawEnabled = drawEnabled;

		invalidate();
	}

	@Override
	public final void drawOverlay(@NonNull Canvas canvas)
	{
		// While drawing is disabled, the overlay paints nothing. save/restore keeps any canvas
		// changes made by drawItems from reaching the parent's drawing.
		if (!drawEnabled)
		{
			return;
		}

		canvas.save();
		drawItems(canvas);
		canvas.restore();
	}

	@Override
	public final void resetBitmaps()
	{
		// Marks the inherited layer as dirty and paints the items again onto the inherited
		// layerCanvas.
		isDirty = true;

		drawItems(layerCanvas);
	}


	@Override
	public final void applyMatrixToItems(@NonNull Matrix matrix)
	{
		List<StickerItem> components = stickerManager.items;

		if (components.isEmpty())
		{
			return;
		}

		for (StickerItem sticker : components)
		{
			Matrix transform = sticker.transform;
			// postConcat applies the given matrix after each item's own transform, so the whole
			// layer is shifted, zoomed or rotated together. The bounds are then recomputed from
			// the new transform.
			transform.postConcat(matrix);
			sticker.bounds = sticker.getBoundingRect(transform);
		}
	}


	public final void drawItems(@NonNull Canvas canvas)
	{
		List<StickerItem> components = stickerManager.items;
		if (components.isEmpty())
		{
			return;
		}
		// Prefers viewSize and falls back to canvasSize. Its height caps each item's
		// bounds.bottom.
		PixelSize pixelSize = stickerManager.viewSize != null ? stickerManager.viewSize : stickerManager.canvasSize;

		// Items are drawn from the end of the list to the start, so index 0, the selected item, is
		// drawn last and appears on top.
		for (int i = components.size() - 1; i >= 0; i--)
		{
			StickerItem component = components.get(i);
			if (TextUtils.equals(component.owner, ownerId))
			{
				if (component instanceof FaceSelfieComponent)
				{
					FaceSelfieComponent faceSelfieComponent = (FaceSelfieComponent) component;
					// The face image and its mask are combined in a bitmap the size of the
					// component. That bitmap is then scaled by the ratio of
					// transformHelper.viewSize to the component size, so a 500-wide component
					// shown in a 1000-wide view is drawn at twice its width.
					Bitmap bitmap = bitmapLoader.load(getContext(), "sketch_selfie_face.png");
					Bitmap maskBitmap = bitmapLoader.load(getContext(), faceSelfieComponent.scaleState.mMaskPath);
					PixelSize ps = faceSelfieComponent.size;
					Bitmap faceBitmap = Bitmap.createBitmap(ps.width, ps.height, Bitmap.Config.ARGB_8888);
					Canvas faceCanvas = new Canvas(faceBitmap);
					faceCanvas.drawBitmap(bitmap, faceSelfieComponent.transform, faceSelfieComponent.fillPaint);
					faceCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, faceSelfieComponent.maskPaint);
					// While selected, the image view shows an outline bitmap. faceModel is then
					// refreshed from the view's image matrix, and isOnTouchedItem uses that matrix
					// to hit-test the face.
					if (faceSelfieComponent.selected)
					{
						imageView.setScaleType(ImageView.ScaleType.MATRIX);
						Matrix matrix = new Matrix(faceSelfieComponent.transform);
						PixelSize displaySize = faceSelfieComponent.transformHelper.viewSize;
						matrix.postScale((float) displaySize.width / ps.width, (float) displaySize.height / ps.height);
						imageView.setImageMatrix(matrix);
						int strokeColor = SketchConstants.OUTLINE_COLOR;
						int strokeWidth = SketchConstants.OUTLINE_WIDTH;
						Paint paint = FaceSelfieComponent.strokePaint;
						Bitmap outlineBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas outlineCanvas = new Canvas(outlineBitmap);
						paint.setColor(strokeColor);
						paint.setStrokeWidth((float) strokeWidth);
						outlineCanvas.drawRect(0.0f, 0.0f, (float) outlineBitmap.getWidth(), (float) outlineBitmap.getHeight(), paint);
						new Matrix().setScale(1.0f, 1.0f, outlineCanvas.getWidth() / 2, outlineCanvas.getHeight() / 2);
						imageView.setImageBitmap(outlineBitmap);
						faceSelfieComponent.faceModel = new TransformMatrix(imageView.getImageMatrix());
					}
					else if (imageView != null)
					{
						imageView.setImageBitmap(null);
					}
					// transformMatrix is reset before the scale is applied, so the scale does not
					// compound across frames.
					faceSelfieComponent.transformMatrix.reset();
					Matrix scaleMatrix = faceSelfieComponent.transformMatrix;
					PixelSize targetSize = faceSelfieComponent.transformHelper.viewSize;
					scaleMatrix.postScale((float) targetSize.width / ps.width, (float) targetSize.height / ps.height);
					canvas.drawBitmap(faceBitmap, faceSelfieComponent.transformMatrix, bitmapPaint);
				}
				else
				{
					boolean selected = component.selected;
					String path = component.imagePath;
					TransformMatrix transform = component.transform;
					if (!selected)
					{
						// bounds.bottom is limited to the view height. For example, a bottom of
						// 1300 in a 1200-high view becomes 1200, while a bottom of 900 stays as it
						// is.
						RectF itemBounds = component.bounds;
						float bottom = itemBounds.bottom;
						float height = (float) pixelSize.height;
						if (bottom < height)
						{
							height = itemBounds.bottom;
						}
						itemBounds.bottom = height;
						canvas.drawBitmap(bitmapLoader.load(getContext(), path), transform, bitmapPaint);
					}
					else
					{
						RectF bounds = component.bounds;
						float bottom = bounds.bottom;
						float viewHeight = (float) pixelSize.height;
						if (bottom >= viewHeight)
						{
							bottom = viewHeight;
						}
						bounds.bottom = bottom;

						// A selected type 0 item draws its secondary image, and a selected type 1
						// item draws its image with an outline rectangle. Selected items of any
						// other type are not drawn.
						switch (component.type)
						{
							case 0:
								canvas.drawBitmap(bitmapLoader.load(getContext(), component.secondaryImagePath), transform, bitmapPaint);
								break;
							case 1:
								Bitmap bitmap = bitmapLoader.load(getContext(), path);
								int strokeColor = SketchConstants.OUTLINE_COLOR;
								int strokeWidth = SketchConstants.OUTLINE_WIDTH;
								Paint paint = selectionPaint;
								Bitmap outlineBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas outlineCanvas = new Canvas(outlineBitmap);
								paint.setColor(strokeColor);
								paint.setStrokeWidth((float) strokeWidth);
								outlineCanvas.drawRect(0.0f, 0.0f, (float) outlineBitmap.getWidth(), (float) outlineBitmap.getHeight(), paint);
								outlineCanvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
								new Matrix().setScale(1.0f, 1.0f, outlineCanvas.getWidth() / 2, outlineCanvas.getHeight() / 2);
								canvas.drawBitmap(outlineBitmap, transform, bitmapPaint);
								break;
						}
					}
				}
			}
		}
	}

	public void setSelfieStickerMode(boolean selfieMode)
	{
		this.selfieMode = selfieMode;
	}

	public void setHighlightedItem(String value)
	{
		highlightedItem = value;
	}

	public void setIStickerLayerComponentsCallback(StickerLayerCallbacks callback)
	{
		callbacks = callback;
	}

	public void setIsTouchEnabled(boolean value)
	{
		touchEnabled = value;
	}

	/**
	 * Records the size of the editing area on the items; a face component keeps its moves within
	 * a share of it.
	 */
	public final void setAreaSize(int width, int height)
	{
		for (StickerItem item : stickerManager.items)
		{
			// Each item gets its own PixelSize instance.
			item.areaSize = new PixelSize(width, height);
		}
	}
}
