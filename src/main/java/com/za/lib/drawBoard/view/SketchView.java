/*
 * Implements a zoomable drawing board that paints strokes, eraser paths, geometric shapes and a
 * spotlight overlay, and manages movable photo and text cells. onTouchEvent routes two-finger
 * input to the zoom and pan detectors, sends mode-type-5 input to the cell editing code, and sends
 * other input to customDrawEvent or to customDragGeometric. customDragGeometric handles the
 * pending dashed shape. Finished strokes and shapes are drawn into mSketchBitmap and recorded as
 * SketchHistory entries. Undo, resize and loading saved data rebuild the bitmaps and replay those
 * entries in order. onDraw layers the background, photos, texts, sketch, geometric preview and
 * spotlight under the current zoom factor and pan offset.
 */
package com.za.lib.drawBoard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.za.lib.drawBoard.R;
import com.za.lib.drawBoard.base.IBaseSketchView;
import com.za.lib.drawBoard.base.ISketchDrawCallback;
import com.za.lib.drawBoard.bean.Bezier;
import com.za.lib.drawBoard.bean.ControlTimedPoints;
import com.za.lib.drawBoard.bean.DashRectangle;
import com.za.lib.drawBoard.bean.DrawPoint;
import com.za.lib.drawBoard.bean.PhotoRecordData;
import com.za.lib.drawBoard.bean.PhotoRecordUi;
import com.za.lib.drawBoard.bean.SketchConfig;
import com.za.lib.drawBoard.bean.SketchHistory;
import com.za.lib.drawBoard.bean.TextParams;
import com.za.lib.drawBoard.bean.TextParamsUi;
import com.za.lib.drawBoard.bean.TimedPoint;
import com.za.lib.drawBoard.helper.DrawSaveHelper;
import com.za.lib.drawBoard.helper.ISketchPenHelper;
import com.za.lib.drawBoard.helper.ISketchViewHelper;
import com.za.lib.drawBoard.helper.SketchPenHelper;
import com.za.lib.drawBoard.helper.SketchViewHelper;
import com.za.lib.drawBoard.pen.BasePenExtend;
import com.za.lib.drawBoard.pen.CustomPen;
import com.za.lib.drawBoard.pen.Pencil;
import com.za.lib.drawBoard.pen.SteelPen;
import com.za.lib.drawBoard.utils.BitmapUtil;
import com.za.lib.drawBoard.utils.MultiTouchGestureDetector;
import com.za.lib.drawBoard.utils.ScreenUtils;
import com.za.lib.drawBoard.utils.SketchMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SketchView extends View implements IBaseSketchView, ISketchDrawCallback {

    /**
     * Message code posted by onSizeChanged; the handler answers it by rebuilding the layer bitmaps
     * at the new size and replaying the history.
     */
    private static final int WHAT_MEASURE = 0;

    /**
     * Besides the per-event move threshold in customDragGeometric, resizeGeometric uses six times
     * this value (12) as the smallest gap allowed between a dragged edge of the dashed rectangle
     * and the opposite edge.
     */
    private static final int MIN_DRAG_DISTANCE = 2; // 最小移动距离
    /**
     * These values match the literal codes the cell editing code stores in actionMode: 1 drags the
     * selected cell, 2 pinch-scales it, 3 scales and rotates it from the rotate marker.
     */
    public final static int ACTION_NONE = 0; // 无
    public final static int ACTION_DRAG = 1; // 拖动
    public final static int ACTION_SCALE = 2; // 缩放
    public final static int ACTION_ROTATE = 3; //旋转

    /**
     * Has no initializer, so it starts at 0f. Until something assigns it, the minimum-length
     * checks in onScaleAction and onImageScaleAndRotate accept any length.
     */
    public static float SCALE_MIN_LEN; // 盖章最小长度
    /**
     * Static, so it is shared by every SketchView. drawImageCells overwrites it with the selected
     * photo's scaleMax each time it draws that photo's frame.
     */
    public static float SCALE_MAX = 8f; // 盖章默认最大放大倍数
    public static float SCALE_MIN = 0.2f; // 盖章默认最小缩小比例


    /**
     * Supplies the jitter for addChalkPoint. Being static, one generator serves all views.
     */
    private static Random random = new Random();
    private Context mContext;
    /**
     * Written by onMeasure. Every layer bitmap is created at this size through getSize, so it must
     * be non-zero before any ensure*Bitmap call, because Bitmap.createBitmap rejects a zero width
     * or height.
     */
    private int mCanvasWidth, mCanvasHeight; // 画板宽高
    /**
     * onTouchEvent uses customDrawEvent only while this is 0; any other value sends events to
     * customDragGeometric. customDragGeometric also sets -1 when a resize hits its limit, and the
     * next ACTION_DOWN re-evaluates it.
     */
    private int mOperateType = 0; // 当前操作（0 - 空操作、1 - 拖动、2 - 缩放）
    /**
     * Set from mDashRect.getDirection on ACTION_DOWN. In resizeGeometric, 0 moves minX, 1 moves
     * minY, 2 moves maxX and 3 moves maxY; -1 means the touch hit no edge.
     */
    private int mResizeDirection = -1; // 缩放方向 (-1 - 无方向、0 - x轴方向、1 - y轴下方向、2 - x轴方向、3 - y轴上方向)
    private int mTouchOutsideTimes = 0;
    private long mLastTouchOutsideTime = 0;
    // 按下位置
    private float mLastDownX = 0F;
    /**
     * Together with mLastDownX, this is the anchor of resetDirtyRect and the fixed corner of the
     * dashed rectangle while a new shape is being dragged out.
     */
    private float mLastDownY = 0F;

    // 拖动操作用
    private float mDragDownX = 0F;
    /**
     * The down point is used for the whole-gesture offset of a move, because dragGeometric
     * previews a shifted copy while mDashRect stays put until ACTION_UP. mDragMoveX/Y hold the
     * last accepted position, for per-step resize deltas.
     */
    private float mDragDownY = 0F;
    private float mDragMoveX = 0F;
    private float mDragMoveY = 0F;

    /**
     * Bounds of the pending shape. After the ACTION_UP that finishes a shape, it stays editable as
     * a dashed preview until a touch outside it, an undo or a mode switch draws it for good
     * through drawGeometric(..., false).
     */
    private DashRectangle mDashRect;

    /**
     * Pool of TimedPoint objects reused by getNewPoint and recyclePoint, so that each move event
     * does not allocate new points.
     */
    private List<TimedPoint> mPointsCache = new ArrayList<>(); // 点缓存
    /**
     * A single shared instance: each calculateCurveControlPoints call overwrites it. For this
     * reason the Bezier code copies c2 out of the first result before it makes the second call.
     */
    private ControlTimedPoints mControlTimedPointsCached = new ControlTimedPoints(); // 控制点缓存
    private Bezier mBezierCached = new Bezier(); // 贝塞尔曲线缓存
    /**
     * addBezier appends each sampled point with its width. The eraser's ACTION_DOWN clears the
     * list, and its ACTION_UP copies it into the new SketchHistory.
     */
    private List<DrawPoint> mDrawPointList = new ArrayList<DrawPoint>();  //存储每个点的坐标以及线宽，在历史绘制中使用;

    private ISketchViewHelper mSketchViewHelper; // 几何图形绘制辅助
    private ISketchPenHelper mSketchPenHelper; // 画笔辅助

    private SketchMode mSketchMode;
    /**
     * Sliding window for the Bezier code. After each curve is drawn the first point is removed, so
     * it holds at most four points.
     */
    private List<TimedPoint> mPoints; // 当前笔迹点集
    public Paint boardPaint;
    /**
     * mPenPaint is used by the built-in Bezier drawing and by point replay. mNewPenPaint carries
     * the user's colour, width and alpha for the pen objects and the pencil path. mExtraPointPaint
     * draws the extra chalk and brush dots.
     */
    private Paint mPenPaint, mNewPenPaint, mGeometricPaint, mEraserPaint, mSpotlightPaint, mExtraPointPaint; // 画笔、几何绘制画笔
    private Path mGeometricPath, mDashLinePath; // 用于辅助绘制几何图形

    private RectF mDirtyRect; // 当前拖拽笔迹的矩形区域
    private float mLastVelocity; // 记录上一次的速度
    private float mLastWidth; // 记录上一次的宽度
    /**
     * mRedoList keeps the most recently undone entry at index 0. undo inserts there and redo takes
     * from there.
     */
    private List<SketchHistory> mHistoryList = new ArrayList<>(); // 记录操作历史
    private List<SketchHistory> mRedoList = new ArrayList<>(); // 记录恢复历史

    /**
     * addHistory caps this at 10. After a run of more than ten additions only ten steps can be
     * undone, although mHistoryList still holds every entry. mCanRedoTimes is reset only by
     * addHistory and clear.
     */
    private int mCanUndoTimes = 0;
    private int mCanRedoTimes = 0;
    /**
     * Base width for the built-in Bezier and eraser drawing. It also pads the rectangle passed to
     * invalidate, so that stroke edges beyond the touch points are repainted.
     */
    private float mWidth = 5;

    private Path mBezierPath = new Path();
    /**
     * Points of the pencil stroke in progress, in content coordinates (after getScaleEventPoint).
     * onDraw renders them live, and the list is cleared at ACTION_UP, on a second finger and on a
     * mode change.
     */
    private ArrayList<SketchHistory.Point> pathPointList = new ArrayList<>();
    /**
     * Cleared at the start of every onTouchEvent and set on ACTION_UP before the final addPoint.
     * addPointUsePressure can then end the last pencil or brush curve at width 0.
     */
    private boolean isLastEvent = false;
    private SketchModeListener mSketchModeListener; // 模式切换监听
    private TextClickListener mTextClickListener; // 文字点击监听
    private HistoryChangedListener mHistoryChangedListener; // 历史记录大小切换监听
    private Bitmap mBgBitmap = null; // 背景图bitmap
    /**
     * Base image that loadSketchCache stretches over the sketch bitmap whenever that bitmap is
     * rebuilt, before the history is replayed on top of it.
     */
    private Bitmap mSketchCacheBitmap = null;//草图cache图bitmap
    private Bitmap mSketchBitmap = null; // 草图bitmap
    private Canvas mSketchCanvas = null; // 在草图bitmap上面绘图
    private Bitmap mGeometricBitmap = null; // 辅助几何图形bitmap
    private Canvas mGeometricCanvas = null;
    private Bitmap mSpotlightBitmap = null; // 聚光灯
    private Canvas mSpotlightCanvas = null;


    /**
     * Raw coordinates are divided by this into curX/curY and multiplied back before mapping. With
     * density 2, rawX 300 and a window x of 100, curX is 100 and the mapped input is 200. It also
     * divides the size of tempBitmap.
     */
    public int drawDensity = 2; //绘图密度
    private BasePenExtend penExtend; //自定义笔的属性，抽离出 pencil 、custom、等
    /**
     * onSizeChanged removes pending messages before it posts a new one 50 ms ahead, so a burst of
     * size changes causes only one rebuild.
     */
    private Handler mHandler = new Handler(new Handler.Callback() { //消息接收器
        @Override
        public boolean handleMessage(Message msg) {
            if (WHAT_MEASURE == msg.what) {
                // The bitmaps are rebuilt at the new size; with no history there is nothing to replay.
                clearForUndo();
                if (mHistoryList.size() != 0) {
                    invalidateByHistory();
                }
            }
            return false;
        }
    });

    /**
     * Passed to every pen through setPaint. drawByHistory sets it up again for each replayed
     * pencil path.
     */
    private Paint historyPaint = new Paint();
    /**
     * Drawn in list order, so later entries appear on top. setCurPhotoRecord moves the selected
     * photo to the end, and selectImageCell scans from the end, so a touch picks the topmost
     * photo.
     */
    private List<PhotoRecordUi> photoRecordUiList = new ArrayList<>();  //photo 编辑模块

    public PhotoRecordUi curPhotoRecordUi;

    /**
     * Also drawn in list order. selectTextCell scans from the start, so where texts overlap it
     * selects the earliest-added one among those hit.
     */
    private List<TextParamsUi> textList = new ArrayList<>(); // 在当前场景下已经创建的文字模块集合。
    public TextParamsUi curText;


    /**
     * View pixels relative to the window location, divided by drawDensity. preX/preY keep the
     * previous event's values for drag deltas and rotation angles.
     */
    public float curX, curY; //拖动绘图模块相关
    public float downX, downY;
    public float preX, preY;

    /**
     * The pen or eraser mode saved when a long press opens edit mode. closeEditCellMode restores
     * it and then clears this field.
     */
    private SketchMode lastSketchMode;

    private GestureDetector openEditDetector; //长按打开编辑手势
    private GestureDetector cellActionDetector;//编辑模块单击操作手势

    /**
     * Edit-mode state: 0 means nothing is selected (touchUp then leaves edit mode), 1 drag, 2
     * pinch-scale, 3 scale and rotate from the rotate marker.
     */
    public int actionMode;


    /**
     * drawImageCells creates this at the view size divided by drawDensity, clears it, and
     * stretches it over the canvas on every call. clear recycles it.
     */
    public Bitmap tempBitmap;// Bitmap to hold the canvas bitmap
    public Canvas tempCanvas;// create temporal canvas to hold the bitmap
    public Bitmap tempHoldBitmap;
    public Canvas tempHoldCanvas;// create temporal canvas to hold the bitmap

    // 编辑模块标记点图片
    public Bitmap mirrorMarkBM = BitmapFactory.decodeResource(getResources(), R.drawable.mark_copy),
            deleteMarkBM = BitmapFactory.decodeResource(getResources(), R.drawable.mark_delete),
            rotateMarkBM = BitmapFactory.decodeResource(getResources(), R.drawable.mark_rotate),
            resetMarkBM = BitmapFactory.decodeResource(getResources(), R.drawable.mark_reset);
    // 编辑模块的标记点矩形
    public RectF imageDeleteRect = new RectF(0, 0, deleteMarkBM.getWidth(), deleteMarkBM.getHeight()),
            markerCopyRect = new RectF(0, 0, mirrorMarkBM.getWidth(), mirrorMarkBM.getHeight()),
            markerRotateRect = new RectF(0, 0, rotateMarkBM.getWidth(), rotateMarkBM.getHeight()),
            markerResetRect = new RectF(0, 0, resetMarkBM.getWidth(), resetMarkBM.getHeight());
    /**
     * The marker rectangles start at the origin and are moved to the corners by drawStickerMarks
     * and drawTextMarks on every draw. Hit tests therefore use the positions from the last frame.
     * Text has its own delete rectangle because its delete marker sits on corner 0, while the
     * photo's sits on corner 2.
     */
    private RectF textDeleteRect = new RectF(0, 0, deleteMarkBM.getWidth(), deleteMarkBM.getHeight());

    /**
     * Pinch-scale for the selected photo, fed by mScaleGestureDetector when touchMove sees
     * actionMode 2. The current diagonal runs from corner 0 to corner 4. For a 300x400 source
     * (diagonal 500), with SCALE_MIN 0.2 and SCALE_MAX 8, shrinking stops once the diagonal is
     * under 100 and growing stops once it passes 4000. The check is made before the step is
     * applied, so one step can pass a limit. The scale pivots on the mapped centre, corners[8] and
     * corners[9].
     */
    public void onScaleAction(ScaleGestureDetector detector) {
        float[] corners = calculateCorners(curPhotoRecordUi.photoRectSrc, curPhotoRecordUi.matrix);
        float curLen = (float) Math.sqrt(Math.pow(corners[0] - corners[4], 2) + Math.pow(corners[1] - corners[5], 2));
        double srcLen = Math.sqrt(Math.pow(curPhotoRecordUi.photoRectSrc.width(), 2) + Math.pow(curPhotoRecordUi.photoRectSrc.height(), 2));
        float scale = detector.getScaleFactor();
        if ((scale < 1 && curLen >= srcLen * SCALE_MIN && curLen >= SCALE_MIN_LEN) || scale > 1 && curLen <= srcLen * SketchView.SCALE_MAX) {
            curPhotoRecordUi.matrix.postScale(scale, scale, corners[8], corners[9]);
        }
    }


    public SketchView(Context context) {
        this(context, null);
    }

    public SketchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SketchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        mContext = context;
        init();
    }

    /**
     * Every constructor chain reaches this one, and it calls init to build the paints, the pen and
     * the gesture detectors.
     */
    public SketchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * 移动、缩放、旋转
     */
    public ScaleGestureDetector mScaleGestureDetector = null;

    private void init() {
        // Scales the selected photo cell. The board zoom uses the separate mScaleDetector created
        // at the end of init.
        mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                onScaleAction(detector);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });

        setLayerType(View.LAYER_TYPE_SOFTWARE, null); //使用软件绘制层
        // The two helpers must exist before clearView below, because clearForUndo calls
        // mSketchPenHelper.cleanPoints.
        mSketchViewHelper = new SketchViewHelper();
        mSketchPenHelper = new SketchPenHelper(this);
        // Mode types used in this class: 0 pen, 1 eraser, 3 geometric shape, 4 spotlight, 5 cell
        // editing. Draw type 0 in pen mode is the path-based pencil.
        mSketchMode = new SketchMode(0, 0); // 画笔模式、铅笔

        // Must run before mExtraPointPaint is set up, which copies mNewPenPaint's stroke width. It
        // also creates penExtend, which onTouchEvent dereferences.
        initNewPaint();
        mPenPaint = new Paint(); //初始化画笔和画板
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        boardPaint = new Paint();
        boardPaint.setColor(Color.GRAY); // 画板设置为灰色
        boardPaint.setStrokeWidth(1);
        boardPaint.setStyle(Paint.Style.STROKE);

        mGeometricPaint = new Paint();
        mGeometricPaint.setAntiAlias(true);
        mGeometricPaint.setStyle(Paint.Style.STROKE);
        mGeometricPaint.setStrokeWidth(5);
        mGeometricPaint.setStrokeJoin(Paint.Join.MITER);

        mGeometricPath = new Path();
        mDashLinePath = new Path();

        // Alpha 0 with DST_IN keeps the destination scaled by the source alpha. Each eraser dot
        // therefore makes the sketch bitmap transparent where it lands, instead of painting a
        // colour.
        mEraserPaint = new Paint();
        mEraserPaint.setAlpha(0);
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeCap(Paint.Cap.ROUND);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);

        // The same DST_IN trick with FILL style. drawSpotlightCircle uses it to cut a transparent
        // circle out of the dark spotlight overlay.
        mSpotlightPaint = new Paint();
        mSpotlightPaint.setAlpha(0);
        mSpotlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mSpotlightPaint.setAntiAlias(true);
        mSpotlightPaint.setDither(true);
        mSpotlightPaint.setStyle(Paint.Style.FILL);
        mSpotlightPaint.setStrokeCap(Paint.Cap.ROUND);
        mSpotlightPaint.setStrokeJoin(Paint.Join.ROUND);

        mExtraPointPaint = new Paint();
        mExtraPointPaint.setAntiAlias(true);
        mExtraPointPaint.setStyle(Paint.Style.FILL);
        mExtraPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mExtraPointPaint.setStrokeJoin(Paint.Join.ROUND);
        mExtraPointPaint.setStrokeWidth(mNewPenPaint.getStrokeWidth());
        mExtraPointPaint.setColor(SketchConfig.getExtraColor());

        mDirtyRect = new RectF(); // 用于保存笔迹最小矩形范围
        mDashRect = new DashRectangle(); // 初始化几何图形大小

        // Also creates mPoints, which the eraser code needs. No layer bitmaps exist yet, so none
        // are recycled here.
        clearView(true); // 初始化历史记录和草图的bitmap
        mSketchPenHelper.init(mPenPaint); // 初始化画笔辅助

        mScaleDetector = new ScaleGestureDetector(mContext, mScaleGestureListener);
        mMultiTouchDetector = new MultiTouchGestureDetector(mContext, mMultiListener);
        openEditDetector = new GestureDetector(mContext, new OpenEditGestureListener());
        cellActionDetector = new GestureDetector(mContext, new CellActionListener());
    }

    /**
     * 初始化新画笔
     */
    private void initNewPaint() {
        // Ends with setPenType(0), so penExtend is a Pencil bound to mNewPenPaint from
        // construction on.
        mNewPenPaint = new Paint();
        mNewPenPaint.setStyle(Paint.Style.STROKE);
        mNewPenPaint.setStrokeCap(Paint.Cap.ROUND);
        mNewPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mNewPenPaint.setAntiAlias(true);
        mNewPenPaint.setStrokeMiter(1);
        setPenType(0);
    }

    /**
     * Drops the spotlight bitmap so that ensureSpotlightBitmap allocates a fresh transparent one.
     * Each redraw of the overlay therefore starts clean.
     */
    private void clearForSpotlight() {
        mSpotlightBitmap = null;
        ensureSpotlightBitmap();
        ensureSketchBitmap();
        mGeometricPath.reset();
        mDashLinePath.reset();
    }

    /**
     * 清空下一次新的绘制图形准备
     */
    private void clearForGeometric() {
        // Called for every preview frame, so the previous dashed preview disappears. The shape
        // paint takes the current pen colour here, so shapes follow colour changes.
        mGeometricBitmap = null;
        ensureGeometricBitmap();
        ensureSketchBitmap();
        mGeometricPath.reset();
        mDashLinePath.reset();
        mGeometricPaint.setColor(mNewPenPaint.getColor());
    }

    /**
     * 初始化/清空画板相关内容数据
     */
    private void clearView(boolean refreshBg) {
        // Recycles the background only on request. clear() passes false and keeps the background;
        // init passes true.
        if (refreshBg && mBgBitmap != null && !mBgBitmap.isRecycled()) { // 清除背景图bitmap
            mBgBitmap.recycle();
            mBgBitmap = null;
        }
        clearForUndo();
    }

    /**
     * 清空历史记录时相关重置数据
     */
    private void clearForUndo() {
        // Rebuilds the sketch and geometric bitmaps only if they already exist. Rebuilding uses
        // getSize, so after a resize they come back at the new measured size. The sketch bitmap is
        // then given the cache image as its base. The spotlight overlay is dropped and not
        // recreated, which hides it until spotlight mode draws again.
        mSketchPenHelper.cleanPoints(true);
        mPoints = new ArrayList<TimedPoint>();      //清空粒子点列表
        if (mSketchBitmap != null) {                // 清除上一个草图bitmap
            mSketchBitmap.recycle();
            mSketchBitmap = null;
            ensureSketchBitmap();                   // 通过view大小,初始化mSketchBitmap
            loadSketchCache();
        }
        if (mGeometricBitmap != null) { // 清除上一个几何图形bitmap
            mGeometricBitmap.recycle();
            mGeometricBitmap = null;
            ensureGeometricBitmap();
        }
        if (mSpotlightBitmap != null) { //清除上一次聚光灯bitmap
            mSpotlightBitmap.recycle();
            mSpotlightBitmap = null;
        }
        System.gc(); // 提示VM系统回收
        invalidate(); //强制重绘（需要在UI线程等待执行）
    }

    /**
     * Handles single-finger input in edit mode. cellActionDetector goes first: when a tap hits a
     * marker or a selected text, its true result ends the handling before touchUp. Coordinates go
     * into curX/curY the same way as in the pen branch of customDrawEvent.
     */
    private boolean onEditCellEvent(MotionEvent event) {
        getLocationInWindow(location);
        curX = (event.getRawX() - location[0]) / drawDensity;
        curY = (event.getRawY() - location[1]) / drawDensity;
        if (cellActionDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (justSelectCell) {
                    justSelectCell = false;
                } else {
                    touchDown();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (actionMode == 1) {
                    float secondFinger = spacing(event);
                    if (secondFinger > 10) {
                        actionMode = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // If touchDown just selected a text cell, the ACTION_UP also reaches
                // customDrawEvent. With justSelectCell set, that method takes its pen branch and
                // passes the event to the pen with setNeedRemoveLastDraw(true).
                touchUp(event);
                if (justSelectCell) {
                    customDrawEvent(event);
                }
                invalidate();
                break;
        }
        preX = curX;
        preY = curY;
        return true;
    }



    /**
     * In edit mode, the marker rectangles are tested first; the rotate marker sets actionMode 3.
     * Then the currently selected cell is tested, so a touch inside it keeps the selection. After
     * that every photo and every text is searched. Only a text hit sets justSelectCell. With no
     * hit actionMode ends at 0, and touchUp then leaves edit mode.
     */
    public void touchDown() {
        downX = curX;
        downY = curY;
        if (mSketchMode.getModeType() == 5) { // 编辑模式
            float[] point = new float[] { curX * drawDensity, curY * drawDensity };
            float[] cellPoint = getScaleEventPoint(point[0], point[1]);
            if (isInImageMarkRect(cellPoint)) {
                return;
            }
            boolean selected = false;
            if (curPhotoRecordUi != null) {
                selected = isInRect(curPhotoRecordUi.photoRectSrc, curPhotoRecordUi.matrix, cellPoint);
            } else if (curText != null) {
                selected = isInRect(curText.getSizeRet(), curText.getMatrix(), cellPoint);
            }
            if (!selected) {
                selected = selectImageCell(cellPoint);
            }
            if (!selected) {
                selected = selectTextCell(cellPoint);
                if (selected) {
                    justSelectCell = true;
                }
            }
            if (selected) {
                actionMode = 1;
            } else {
                actionMode = 0;
            }
        }
        
    }

    /**
     * Drag deltas are turned into content units: a 20-pixel finger move at density 2 gives curX -
     * preX = 10, times 2 is 20, and at zoom 2 that is 10 content units.
     */
    public void touchMove(MotionEvent event) {
        if (mSketchMode.getModeType() == 5) {
            if (actionMode == 1) {
                onDragAction((curX - preX) * drawDensity / mScaleFactor, (curY - preY) * drawDensity / mScaleFactor);
            } else if (actionMode == 3) {
                if (curPhotoRecordUi != null) {
                    onImageScaleAndRotate(curPhotoRecordUi.photoRectSrc, curPhotoRecordUi.matrix);
                } else if (curText != null) {
                    onRotateCell(curText.getSizeRet(), curText.getMatrix());
                }
            } else if (actionMode == 2) {
                mScaleGestureDetector.onTouchEvent(event);
            }
        }

        preX = curX;
        preY = curY;
    }

    public void touchUp(MotionEvent event) {
        if (actionMode == 0) {
            closeEditCellMode();
        }
    }

    /**
     * Moves the rotate marker with the finger. curLen is the finger's distance from the centre,
     * and srcLen is half the current diagonal, so scale = curLen / srcLen brings that corner to
     * the finger. For a 300x400 source (half-diagonal 250) at its original size, a finger 375 from
     * the centre gives a scale of 1.5. The distance must stay between 50 and 2000 at the default
     * limits. The rotation is applied after the scale.
     */
    public void onImageScaleAndRotate(RectF photoRectSrc, Matrix matrix) {
        float[] corners = calculateCorners(photoRectSrc, matrix);
        float[] curPoint = getScaleEventPoint(curX * drawDensity, curY * drawDensity);
        float curLen = (float) (Math.sqrt(Math.pow(curPoint[0] - corners[8], 2) + Math.pow(curPoint[1] - corners[9], 2)));

        float srcLen = (float) (Math.sqrt(Math.pow(corners[4] - corners[0], 2) + Math.pow(corners[5] - corners[1], 2))) / 2;
        double scrRect = Math.sqrt(Math.pow(photoRectSrc.width(), 2) + Math.pow(photoRectSrc.height(), 2)) / 2;

        if (curLen >= scrRect * SketchView.SCALE_MIN && curLen >= SketchView.SCALE_MIN_LEN && curLen <= scrRect * SketchView.SCALE_MAX) {
            float scale = curLen / srcLen;
            matrix.postScale(scale, scale, corners[8], corners[9]);
        }
        onRotateCell(photoRectSrc, matrix);
    }

    private void onRotateCell(RectF photoRectSrc, Matrix matrix) {
        float[] corners = calculateCorners(photoRectSrc, matrix);
        PointF firPoint = new PointF();
        PointF secPoint = new PointF();
        float[] prePoint = getScaleEventPoint(preX * drawDensity, preY * drawDensity);
        float[] curPoint = getScaleEventPoint(curX * drawDensity, curY * drawDensity);
        firPoint.set(prePoint[0] - corners[8], prePoint[1] - corners[9]);
        secPoint.set(curPoint[0] - corners[8], curPoint[1] - corners[9]);
        double l1 = getVectorLength(firPoint);
        double l2 = getVectorLength(secPoint);
        double k1 = firPoint.x * secPoint.x + firPoint.y * secPoint.y;
        double cos0 = Math.acos(k1 / (l1 * l2) > 1 ? 1 : k1 / (l1 * l2));
        double degree = cos0 * 180 / Math.PI;

        // 规一化求向量垂直
        firPoint.x = (float) (firPoint.x / l1);
        // Before this step, acos of the normalized dot product gives an angle with no sign.
        // Clamping the ratio to 1 keeps acos from returning NaN when rounding pushes the ratio
        // just above 1.
        firPoint.y = (float) (firPoint.y / l1);
        secPoint.x = (float) (secPoint.x / l2);
        secPoint.y = (float) (secPoint.y / l2);
        PointF ortoPoint = new PointF(secPoint.y, -secPoint.x);
        float result = firPoint.x * ortoPoint.x + firPoint.y * ortoPoint.y;
        // secPoint rotated a quarter turn gives ortoPoint. Its dot product with firPoint sets the
        // sign. Going from (1,0) to (0,1) gives a 90-degree angle, ortoPoint (1,0) and result 1,
        // so the rotation is +90: clockwise on screen, where y points down.
        if (!(result > 0)) {
            degree = -degree;
        }
        matrix.postRotate((float) degree, corners[8], corners[9]);
    }

    /**
     * 向量长度
     * @param point
     * @return
     */
    public double getVectorLength(PointF point) {
        // Used by onRotateCell to normalize the two centre-to-finger vectors.
        return Math.sqrt(point.x * point.x + point.y * point.y);
    }

    /**
     * The offsets are truncated to int. At zoom 4, a per-event move of 0.75 content units
     * translates nothing.
     */
    public void onDragAction(float x, float y) {
        if (curPhotoRecordUi != null) {
            curPhotoRecordUi.matrix.postTranslate((int) x, (int) y);
        } else if (curText != null) {
            curText.getMatrix().postTranslate((int) x, (int) y);
        }
    }

    /**
     * Acts only in edit mode. If edit mode was entered without a saved pen or eraser mode (for
     * example through addNewImageCell), the view stays in mode 5 with nothing selected.
     */
    private void closeEditCellMode() {
        if (mSketchMode.getModeType() == 5) {
            curPhotoRecordUi = null;
            curText = null;
            if (lastSketchMode != null) {
                setSketchMode(lastSketchMode, true);
                lastSketchMode = null;
            }
        }

    }

    /**
     * 设置当前编辑的图片模块
     * @param photoRecord
     */
    private void setCurPhotoRecord(PhotoRecordUi photoRecord) {
        // Removing and then adding moves an existing photo to the end of the list, so it draws on
        // top and is hit first. A new photo is simply appended. Only one cell is selected at a
        // time, so the text selection is cleared.
        photoRecordUiList.remove(photoRecord);
        photoRecordUiList.add(photoRecord);
        curPhotoRecordUi = photoRecord;
        this.curText = null;
        invalidate();
    }

    /**
     * 设置当前编辑的文本模块
     * @param text
     */
    private void setCurText(TextParamsUi text) {
        // Same reordering as setCurPhotoRecord, applied to textList. The photo selection is
        // cleared.
        textList.remove(text);
        textList.add(text);
        this.curText = text;
        this.curPhotoRecordUi = null;
        invalidate();
    }

    /**
     * 选中图片编辑模块
     * @param pointf
     * @return
     */
    public Boolean selectImageCell(float[] pointf) {
        // Scans from the last photo to the first, so the topmost photo under the point wins.
        PhotoRecordUi curPhtoCell = null;
        for (int i = photoRecordUiList.size() - 1; i >= 0; i--) {
            PhotoRecordUi photoRecordUi = photoRecordUiList.get(i);
            if (isInRect(photoRecordUi.photoRectSrc, photoRecordUi.matrix, pointf)) {
                curPhtoCell = photoRecordUi;
                break;
            }
        }

        if (curPhtoCell != null) {
            setCurPhotoRecord(curPhtoCell);
            actionMode = 1;
            return true;
        }
        actionMode = 0;
        return false;
    }

    /**
     * 选中文本编辑模块
     * @param pointf
     * @return
     */
    private Boolean selectTextCell(float[] pointf) {
        // The local curText shadows the field. The field changes only through setCurText when a
        // text is hit.
        TextParamsUi curText = null;
        for (TextParamsUi text : textList) {
            if (isInRect(text.getSizeRet(), text.getMatrix(), pointf)) {
                curText = text;
                break;
            }
        }
        if (curText != null) {
            setCurText(curText);
            actionMode = 1;
            return true;
        }
        actionMode = 0;
        return false;
    }

    /**判断 x,y 是否在编辑模块之内
     * @param rect
     * @param matrix
     * @param point
     * @return
     */
    public boolean isInRect(RectF rect, Matrix matrix, float[] point) {
        // Maps the point back through the inverse of the cell matrix, into the cell's
        // untransformed rectangle. This makes rotated and scaled cells hit-test exactly against
        // their own bounds.
        float[] v = new float[2];
        Matrix mm = new Matrix();
        matrix.invert(mm);
        mm.mapPoints(v, point);
        if (rect.contains(v[0], v[1])) {
            return true;
        }
        return false;
    }

    /**计算 MarkRect 矩形标记点
     * @param pointf
     * @return
     */
    public boolean isInImageMarkRect(float[] pointf) {
        // Uses the marker rectangles where the last draw left them, in content coordinates. A hit
        // on the copy marker is possible only while canUseCopy is true. It adds a new cell that
        // shares the selected bitmap, with the same matrix shifted 40,40, and selects it.
        if (markerRotateRect.contains(pointf[0], (int) pointf[1])) {
            actionMode = 3;
            return true;
        }
        if (canUseCopy && markerCopyRect.contains(pointf[0], (int) pointf[1])) {
            PhotoRecordUi item = initPhotoRecord(curPhotoRecordUi.bitmap);
            item.matrix = new Matrix(curPhotoRecordUi.matrix);
            item.matrix.postTranslate(40, 40);
            setCurPhotoRecord(item);
            actionMode = 0;
            return true;
        }
        return false;
    }

    /**双点间距离
     * @param event
     * @return
     */
    public float spacing(MotionEvent event) {
        // Distance between the first two pointers. The event must hold at least two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * A second finger throws away the pencil points and the pen state and sets doMultiTouch. While
     * two or more pointers are down, events feed only the pan and zoom detectors. After a return
     * to one finger, the rest of the gesture is swallowed until ACTION_UP, so lifting one finger
     * does not start a stroke. Returning false on ACTION_DOWN means the rest of that gesture is
     * not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        final int action = event.getActionMasked();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            justSelectCell = false;
        }
        isLastEvent = false;
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            pathPointList.clear();
            penExtend.clear();
            doMultiTouch = true;
        }
        if (event.getPointerCount() >= 2) {
            mMultiTouchDetector.onTouchEvent(event);
            return mScaleDetector.onTouchEvent(event);
        }
        if (doMultiTouch) {
            if (action == MotionEvent.ACTION_UP) {
                doMultiTouch = false;
            }
            return true;
        }
        if (mSketchMode.getModeType() == 5) { // 编辑状态
            onEditCellEvent(event);
        } else {
            if (openEditDetector.onTouchEvent(event)) {
                return true;
            }

            if (mOperateType == 0) { // 自定义绘制
                if (!customDrawEvent(event)) {
                    return false;
                }
            } else if (customDragGeometric(event) != 1) { // 拖拽（移动/缩放）几何图形
                return false;
            }
        }


        // Redraws only the area the current operation touched, padded by the stroke width.
        invalidate(
                (int) (mDirtyRect.left - mWidth),
                (int) (mDirtyRect.top - mWidth),
                (int) (mDirtyRect.right + mWidth),
                (int) (mDirtyRect.bottom + mWidth)
        ); // 设置当前需要更新的视图区域，增加性能

        return true;
    }

    /**
     * 铅笔绘制（路径方式）
     * @param event
     */
    private void drawWithDefaultPen(MotionEvent event) {
        // On ACTION_UP the smoothed path is drawn into the sketch bitmap and recorded with its
        // colour, its width truncated to int, and its alpha. The list is copied into the history
        // before pathPointList is cleared for the next stroke.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPencilDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onPencilMove(event);
                break;
            case MotionEvent.ACTION_UP:
                if (!pathPointList.isEmpty()) {
                    Path p = getCurrPath();
                    mSketchCanvas.drawPath(p, mNewPenPaint);
                    ArrayList<SketchHistory.Point> items = new ArrayList<>(pathPointList);
                    SketchHistory history = new SketchHistory(
                            mSketchMode,
                            mNewPenPaint.getColor(),
                            (int) mNewPenPaint.getStrokeWidth(),
                            mNewPenPaint.getAlpha(),
                            items
                    );
                    addHistory(history);
                    pathPointList.clear();
                }
        }
    }

    /**
     * 设置缩放后的实际坐标点x，y值
     *
     * @param x
     * @param y
     * @return
     */
    private float[] getScaleEventPoint(float x, float y) {
        // Inverts onDraw's transform (scale s about the focus f, then translate by the offset o):
        // content = (screen + f(s-1)) / s - o. With s = 2, f = 100 and o = 0, screen 300 maps to
        // 200, and onDraw sends 200 back to 2 x (200 - 100) + 100 = 300.
        return new float[]{
                (x + this.focusXScale * (this.mScaleFactor - 1)) / this.mScaleFactor - this.mOffsetX,
                (y + this.focusYScale * (this.mScaleFactor - 1)) / this.mScaleFactor - this.mOffsetY
        };
    }

    private void onPencilDown(MotionEvent event) {
        float[] eventXy = getScaleEventPoint(event.getX(), event.getY());
        float x = eventXy[0];
        float y = eventXy[1];
        pathPointList.add(new SketchHistory.Point(x, y));
    }

    /**
     * A point is kept only when it moved at least 3 content units on one axis from the last kept
     * point. If a second finger has emptied the list, moves are ignored until the next down.
     */
    private void onPencilMove(MotionEvent event) {

        float[] eventXy = getScaleEventPoint(event.getX(), event.getY());
        float x = eventXy[0];
        float y = eventXy[1];

        if (!pathPointList.isEmpty()) {
            SketchHistory.Point lastPoint = pathPointList.get(pathPointList.size() - 1);
            float dx = Math.abs(x - lastPoint.getX());
            float dy = Math.abs(y - lastPoint.getY());
            if (dx >= 3 || dy >= 3) {
                pathPointList.add(new SketchHistory.Point(x, y));
            }
        }

    }


    Path newPath(List<SketchHistory.Point> list) {
        return makePath(new Path(), list);
    }

    /**
     * Each point after the first becomes the control point of a quadratic ending at the midpoint
     * between it and the next point; points (10,0) then (20,10) add quadTo(10,0,15,5). Close
     * points skip the curve but still become xOld, so the next control point moves forward.
     */
    private Path makePath(Path p, List<SketchHistory.Point> list) {

        float xOld = 0;
        float yOld = 0;

        for (SketchHistory.Point point : list) {
            float x = point.getX();
            float y = point.getY();


            if (p.isEmpty()) {
                p.moveTo(x, y);
            } else {
                float dx = Math.abs(x - xOld);
                float dy = Math.abs(y - yOld);
                if (dx >= 3 || dy >= 3) {
                    p.quadTo(xOld, yOld, (x + xOld) * 0.5f, (y + yOld) * 0.5f);
                }
            }

            xOld = x;
            yOld = y;
        }
        return p;
    }

    /**
     * Reuses mBezierPath, which onDraw calls on every frame while a pencil stroke is in progress.
     */
    private Path getCurrPath() {
        mBezierPath.reset();
        return makePath(mBezierPath, pathPointList);
    }

    /**
     * Eraser, shape and spotlight modes take the first branch. Pen modes, and any event that
     * arrives while justSelectCell is set, take the pen branch, which passes a copy of the event
     * at content coordinates to the current pen. The pencil (mode 0, draw type 0) goes to
     * drawWithDefaultPen instead. Any action that is not down, move or up in the first branch
     * returns false.
     */
    private boolean customDrawEvent(MotionEvent event) {
        float[] eventXy = getScaleEventPoint(event.getX(), event.getY());
        float x = eventXy[0];
        float y = eventXy[1];

        if (mSketchMode.getModeType() != 0 && !justSelectCell) { // 橡皮擦、几何图形、聚光灯
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastDownX = x;
                    mLastDownY = y;
                    if (mSketchMode.getModeType() == 1) { // 橡皮擦
                        getParent().requestDisallowInterceptTouchEvent(true); // 父控件不拦截事件
                        // Together with the duplicate added by addPointUsePressure and the
                        // addPoint in the ACTION_MOVE case it falls into, the window holds three
                        // copies of the down point. The first real move therefore makes four
                        // points and draws the first curve.
                        mPoints.clear();
                        mSketchPenHelper.cleanPoints(false);
                        mDrawPointList.clear();
                        addPoint(x, y);
                    }
                    // 按下后继续执行移动逻辑
                case MotionEvent.ACTION_MOVE:
                    resetDirtyRect(x, y); // 重置最小矩形
                    if (mSketchMode.getModeType() == 1) {
                        addPoint(x, y);
                    } else if (mSketchMode.getModeType() == 3 || mSketchMode.getModeType() == 4) { // 绘制中虚线矩形（椭圆）
                        mDashRect.update(mLastDownX, mLastDownY, x, y);
                        drawGeometric(mDashRect, true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isLastEvent = true;
                    resetDirtyRect(x, y); // 重置最小矩形
                    if (mSketchMode.getModeType() == 1) {
                        addPoint(x, y);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Copied because mDrawPointList is cleared at the next eraser down.
                        List<DrawPoint> pointList = new ArrayList<DrawPoint>(); //拷贝 mDrawPointList
                        pointList.addAll(mDrawPointList);
                        addHistory(new SketchHistory(mSketchMode, mNewPenPaint.getColor(), pointList));
                    } else if (mSketchMode.getModeType() == 3 || mSketchMode.getModeType() == 4) {
                        mDashRect.update(mLastDownX, mLastDownY, x, y);
                        drawGeometric(mDashRect, true);
                        // The shape stays as an editable dashed preview, and the next touches go
                        // to customDragGeometric.
                        mOperateType = 1;
                    }
                    break;
                default:
                    return false;
            }
        } else { // 画笔
            getParent().requestDisallowInterceptTouchEvent(true); // 父控件不拦截事件
            getLocationInWindow(location);
            curX = (event.getRawX() - location[0]) / drawDensity;
            curY = (event.getRawY() - location[1]) / drawDensity;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLastDownX = x;
                mLastDownY = y;
                downX = curX;
                downY = curY;
                penExtend.setSketchDrawCallback(this);
            }
            if (mSketchMode.getModeType() == 0 && mSketchMode.getDrawType() == 0) { // 铅笔
                drawWithDefaultPen(event);
            } else {
                MotionEvent motionEvent;
                // The pen receives coordinates that are already mapped into content space,
                // matching mSketchCanvas, and it draws straight onto that canvas.
                motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                penExtend.setNeedRemoveLastDraw(justSelectCell);
                penExtend.onTouchEvent(motionEvent, mSketchCanvas);
            }
            preX = curX;
            preY = curY;
        }
        return true;
    }

    /**
     * Helper callback that redraws the pending dashed shape. It acts only while the shape is in
     * move state and still enabled.
     */
    @Override
    public void invalidateTempGeometric() {
        if (mOperateType == 1 && mDashRect != null && !mDashRect.isDisable()) { //确定是否拖动状态
            drawGeometric(mDashRect, true);
            invalidate( //重新绘图
                (int) (mDirtyRect.left - mWidth),
                (int) (mDirtyRect.top - mWidth),
                (int) (mDirtyRect.right + mWidth),
                (int) (mDirtyRect.bottom + mWidth)
            );
        }
    }

    /**
     * 自定义拖动绘制矩阵（0 - 停止拖动、1 - 继续拖动、2 - 调用草图融合方法）
     *
     * @param event
     * @return
     */
    private int customDragGeometric(MotionEvent event) {
        // Returns 2 when a down lands outside the pending shape. That commits the shape, and
        // onTouchEvent's false drops the rest of the gesture, so the same touch does not start a
        // new shape. Returns 0 when a resize reaches its limit, and 1 otherwise.
        float[] eventXy = getScaleEventPoint(event.getX(), event.getY());
        float x = eventXy[0];
        float y = eventXy[1];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The inside test comes first, so a touch inside the shape moves it even near an
                // edge. Only touches outside the body are checked against the edge handles.
                if (mDashRect != null && mDashRect.isContain(x, y)) { // 移动
                    mOperateType = 1;
                } else if ((mResizeDirection = mDashRect.getDirection(x, y)) != -1) { // 缩放
                    mOperateType = 2;
                } else { // 空操作
                    mOperateType = 0;
                    drawGeometric(mDashRect, false);
                    invalidate(
                            (int) (mDirtyRect.left - mWidth),
                            (int) (mDirtyRect.top - mWidth),
                            (int) (mDirtyRect.right + mWidth),
                            (int) (mDirtyRect.bottom + mWidth)
                    );
                    return 2;
                }
                mDragDownX = x; // 记录初始位置
                mDragDownY = y;
                mDragMoveX = x; // 记录移动位置
                mDragMoveY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float offsetX = x - mDragMoveX; // 相对上一位置的两点之间的偏移量
                float offsetY = y - mDragMoveY;
                // A step under 2 units on both axes returns early and leaves mDragMoveX/Y
                // unchanged. Slow drags therefore build up until one axis passes the threshold.
                if (Math.abs(offsetX) < MIN_DRAG_DISTANCE && Math.abs(offsetY) < MIN_DRAG_DISTANCE) {
                    return 1;
                }
                float startX = x - mDragDownX; // 初始位置到当前位置的偏移量
                float startY = y - mDragDownY;
                mDragMoveX = x; // 重新赋值移动位置
                mDragMoveY = y;
                resetDirtyRect(x, y); // 重置最小矩形

                if (mOperateType == 1) { // 移动
                    dragGeometric(startX, startY);
                } else if (mOperateType == 2 && resizeGeometric(x, y, offsetX, offsetY) == 0) {
                    // With -1, events still go to customDragGeometric but neither move nor resize
                    // applies, until the next down re-evaluates.
                    mOperateType = -1;
                    return 0;
                }
                break;

            case MotionEvent.ACTION_UP:
                isLastEvent = true;
                resetDirtyRect(x, y); // 重置最小矩形
                if (mOperateType == 1) {
                    mDashRect.move(x - mDragDownX, y - mDragDownY);
                    drawGeometric(mDashRect, true);
                }
                break;
            default:
                break;
        }
        return 1;
    }

    /**
     * 自定义缩放虚线矩阵
     *
     * @param x
     * @param y
     * @param offsetX
     * @param offsetY
     * @return
     */
    private int resizeGeometric(float x, float y, float offsetX, float offsetY) {
        // The offsets are added to the current edge instead of snapping the edge to the finger.
        // For direction 0 with maxX at 100, a finger at x 89 gives 89 + 12 = 101 > 100, so the
        // drag stops and 0 is returned.
        switch (mResizeDirection) {
            case 0: if (x + MIN_DRAG_DISTANCE * 6 > mDashRect.getMaxX()) {
                return 0;
            }
            mDashRect.setMinX(mDashRect.getMinX() + offsetX);
            break;
            case 1: if (y + MIN_DRAG_DISTANCE * 6 > mDashRect.getMaxY()) {
                return 0;
            }
            mDashRect.setMinY(mDashRect.getMinY() + offsetY);
            break;
            case 2: if (x - MIN_DRAG_DISTANCE * 6 < mDashRect.getMinX()) {
                return 0;
            }
            mDashRect.setMaxX(mDashRect.getMaxX() + offsetX);
            break;
            case 3: if (y - MIN_DRAG_DISTANCE * 6 < mDashRect.getMinY()) {
                return 0;
            }
            mDashRect.setMaxY(mDashRect.getMaxY() + offsetY);
            break;
            default: break;
        }
        drawGeometric(mDashRect, true);
        return 1;
    }

    /**
     * 自定义拖拽虚线矩阵
     *
     * @param startX
     * @param StartY
     */
    private void dragGeometric(float startX, float StartY) {
        // Draws a shifted copy and leaves mDashRect as it is, so the offset is always measured
        // from the original rectangle. ACTION_UP later moves mDashRect itself.
        DashRectangle dashRect = new DashRectangle();
        dashRect.update(
                mDashRect.getStartX() + startX,
                mDashRect.getStartY() + StartY,
                mDashRect.getEndX() + startX,
                mDashRect.getEndY() + StartY
        );
        drawGeometric(dashRect, true);
    }

    /**
     * 绘制几何图形
     *
     * @param dashRect    矩形集合对象
     * @param dashLineRet 是否绘制虚线矩形（否则绘制到草图并加入历史记录）
     */
    private void drawGeometric(DashRectangle dashRect, boolean dashLineRet) {
        // With true, the shape is drawn on the freshly cleared geometric layer together with its
        // dashed outline. With false, it is drawn into the sketch bitmap and recorded. Rectangles
        // and circles record their RectF, and the other shapes record the point list returned by
        // the helper, which drawGeometricByHistory replays. Spotlight mode draws only the overlay,
        // which is never recorded. Draw types outside the listed cases only clear the preview.
        if (mSketchMode.getModeType() == 4) { // 聚光灯
            drawSpotlightCircle(dashRect, dashLineRet);
            return;
        }

        clearForGeometric();
        List<DrawPoint> list;
        RectF rectF;
        switch (mSketchMode.getDrawType()) {
            case 4:                 //直线
                list = mSketchViewHelper.drawLine(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;

            case 1:                 //圆
                rectF = mSketchViewHelper.drawCircle(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), rectF));
                }
                break;

            case 0:                 //矩形
                rectF = mSketchViewHelper.drawRectangle(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), rectF));
                }
                break;

            case 2:                 //三角形
                list = mSketchViewHelper.drawTriangle(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;

            case 3:                 //直角三角形
                list = mSketchViewHelper.drawRATriangle(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 6:          //平行四边形
                list = mSketchViewHelper.drawParallelogram(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 7:           //梯形
                list = mSketchViewHelper.drawEchelon(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 8:           //菱形
                list = mSketchViewHelper.drawDiamond(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 5:              //波浪线
                list = mSketchViewHelper.drawQuadLine(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 9:          //五边行
                list = mSketchViewHelper.drawPentagon(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 11:        //坐标轴
                list = mSketchViewHelper.drawCoordinateAxis(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
            case 10:        //箭头线
                list = mSketchViewHelper.drawLineWithArrow(dashLineRet ? mGeometricCanvas : mSketchCanvas, mGeometricPath, mGeometricPaint, dashRect, dashLineRet ? mDashLinePath : null);
                if (!dashLineRet) {
                    addHistory(new SketchHistory(mSketchMode, mGeometricPaint.getColor(), list));
                }
                break;
        }
    }

    /**
     * 加入历史记录
     * @param item
     */
    private void addHistory(SketchHistory item) {
        // A new entry empties the redo list and bumps the undo counter, which stays at most 10.
        // The listener then gets the undo count and a redo size of 0.
        mCanRedoTimes = 0;
        mRedoList.clear();
        mCanUndoTimes++;
        if (mCanUndoTimes > 10) {
            mCanUndoTimes = 10;
        }
        mHistoryList.add(item);
        if (mHistoryChangedListener != null) {
            mHistoryChangedListener.onChanged(mCanUndoTimes, mRedoList.size());
        }
    }

    /**
     * The canvas is scaled about the focus and then translated, which is the inverse of
     * getScaleEventPoint, so every layer is drawn in content coordinates. Layer order from bottom
     * to top: background, photos, texts, sketch bitmap, the live pen stroke and pencil path, the
     * geometric preview, and the spotlight.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(this.mScaleFactor, this.mScaleFactor, this.focusXScale, this.focusYScale);
        canvas.translate(this.mOffsetX, this.mOffsetY);

        // Creates the sketch bitmap lazily. By the time onDraw runs, onMeasure has set a non-zero
        // size.
        ensureSketchBitmap();  // 通过view大小,初始化mSketchBitmap
        if (mBgBitmap != null) {
            drawBackground(canvas);
        }
        if (photoRecordUiList != null && photoRecordUiList.size() > 0) {
            drawImageCells(canvas); //图片编辑块绘图
        }
        if (!textList.isEmpty()) {
            drawTextNew(canvas, textList); //文字编辑块绘图
        }
        if (mSketchBitmap != null) { //路径绘图
            canvas.drawBitmap(mSketchBitmap, 0, 0, test);
            if (penExtend != null) {
                penExtend.draw(canvas);
            }
            if (!pathPointList.isEmpty()) {
                canvas.drawPath(getCurrPath(), mNewPenPaint);
            }

        }
        if (mGeometricBitmap != null) { //几何绘图
            canvas.drawBitmap(mGeometricBitmap, 0, 0, mGeometricPaint);
        }
        if (mSpotlightBitmap != null) { //聚光灯绘图，不存入历史记录
            canvas.drawBitmap(mSpotlightBitmap, 0, 0, null);
        }
        canvas.restore();
    }

    /**
     * 清空聚光灯相关bitmap
     */
    public void cleanSpotlight() {
        // Spotlight content is never recorded, so dropping the bitmap removes it completely.
        if (mSpotlightBitmap != null) {
            mSpotlightBitmap.recycle();
            mSpotlightBitmap = null;
        }
        invalidate();
    }

    /**
     * Rebuilds the pen object for the current draw type when in pen mode, rebinding it to
     * mNewPenPaint.
     */
    public void savePenWidth() {
        if (mSketchMode != null) {
            if (mSketchMode.getModeType() == 0) {
                setPenType(mSketchMode.getDrawType());
            }

        }
    }

    /**
     * Fills a fresh overlay with the spotlight colour. It has no hole until the user drags out a
     * circle.
     */
    public void switchSpotlight() {
        clearForSpotlight();
        mSpotlightCanvas.drawColor(SketchConfig.BG_SPOTLIGHT);
        invalidate();
    }


    /**
     * Every drag step rebuilds the whole overlay and then cuts the circle with the DST_IN paint,
     * so only the latest circle shows.
     */
    private void drawSpotlightCircle(DashRectangle dashRect, boolean dashLineRet) {
        clearForSpotlight();
        mSpotlightCanvas.drawColor(SketchConfig.BG_SPOTLIGHT);
        mSketchViewHelper.drawCircle(mSpotlightCanvas, mSpotlightPaint, dashRect, dashLineRet ? mDashLinePath : null);
    }

    /**
     * A default paint used to draw the sketch bitmap in onDraw.
     */
    Paint test = new Paint();

    /**
     * Fits the whole image inside the canvas, keeps its aspect ratio, and centres only vertically.
     * A 540x540 image on a 1080x1920 canvas scales by min(2, 3.56) = 2, to 1080x1080, shifted down
     * by 420.
     */
    private void drawBackground(Canvas canvas) {
        int bh = mBgBitmap.getHeight();
        int ch = canvas.getHeight();
        int bw = mBgBitmap.getWidth();
        int cw = canvas.getWidth();
        Matrix m = new Matrix();
        float sw = (float) cw / bw;
        float sh = (float) ch / bh;
        float scale = sw < sh ? sw : sh;
        m.postScale(scale, scale);
        float by = bh * scale;
        if (by < ch) {
            m.postTranslate(0, (ch - by) / 2);
        }
        canvas.drawBitmap(mBgBitmap, m, null);
    }

    public void drawImageCells(Canvas canvas) {
        drawImageCells(canvas, true);
    }


    /**
     * Every text bitmap is drawn with its matrix. Only the selected text gets a frame and markers,
     * so the export methods clear curText first.
     */
    private void drawTextNew(Canvas canvas, List<TextParamsUi> textParams) {
        for (TextParamsUi item : textParams) {
            canvas.drawBitmap(item.getBitmap(), item.getMatrix(), null);
        }
        if (curText != null) {
            float[] corners = calculateCorners(curText.getSizeRet(), curText.getMatrix());
            drawBoard(canvas, corners);
            drawTextMarks(canvas, corners);
        }

    }

    /**
     * showBox false skips the frame and markers, as the export methods do. Drawing the selected
     * photo's frame also copies its scaleMax into the shared SCALE_MAX limit.
     */
    public void drawImageCells(Canvas canvas, boolean showBox) {
        if (photoRecordUiList == null || photoRecordUiList.size() == 0) {
            return;
        }

        for (PhotoRecordUi photo : photoRecordUiList) {
            if (photo != null) {
                canvas.drawBitmap(photo.bitmap, photo.matrix, null);
            }
        }

        if (showBox && mSketchMode.getModeType() == 5) {
            if (curPhotoRecordUi != null) {
                SketchView.SCALE_MAX = curPhotoRecordUi.scaleMax;
                float[] corners = calculateCorners(curPhotoRecordUi.photoRectSrc, curPhotoRecordUi.matrix);
                drawBoard(canvas, corners);
                drawStickerMarks(canvas, corners);
            }
        }

        if (tempBitmap == null)//Check if null
        {
            tempBitmap = Bitmap.createBitmap(getWidth()/drawDensity, getHeight()/drawDensity, Bitmap.Config.ARGB_4444);
            tempCanvas = new Canvas(tempBitmap);
        }
        if (tempHoldBitmap == null)//Check if null
        {
            tempHoldBitmap = Bitmap.createBitmap(getWidth()/drawDensity, getHeight()/drawDensity, Bitmap.Config.ARGB_4444);
            tempHoldCanvas = new Canvas(tempHoldBitmap);
        }

        clearCanvas(tempCanvas);
        tempCanvas.drawColor(0);
        canvas.drawBitmap(tempBitmap , new Rect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight()),new Rect(0,0,canvas.getWidth(),canvas.getHeight()), null);

    }

    /**
     * 清除画布
     * @param tempCanvas
     */
    public void clearCanvas(Canvas tempCanvas) {
        // CLEAR mode sets every pixel of the given canvas to transparent.
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        tempCanvas.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    /**
     * Connects the four mapped corners and returns to corner 0, so rotated cells get a rotated
     * grey one-pixel frame.
     */
    public void drawBoard(Canvas canvas, float[] corners) {
        Path path = new Path();
        path.moveTo(corners[0], corners[1]);
        path.lineTo(corners[2], corners[3]);
        path.lineTo(corners[4], corners[5]);
        path.lineTo(corners[6], corners[7]);
        path.lineTo(corners[0], corners[1]);
        canvas.drawPath(path, boardPaint);
    }

    /**
     * Starts false. In this state no copy marker is drawn and isInImageMarkRect ignores copy hits.
     */
    private boolean canUseCopy = false;

    /**
     * Each marker is centred on a mapped corner: copy on the top-left, delete on the top-right,
     * rotate on the bottom-right, reset on the bottom-left. The matching rectangle is moved along
     * with it, so touch hit tests follow the cell.
     */
    public void drawStickerMarks(Canvas canvas, float[] corners) {
        if (canUseCopy) { // 镜像Copy
            float left = corners[0] - markerCopyRect.width() * 0.5f;
            float top = corners[1] - markerCopyRect.height() * 0.5f;
            markerCopyRect.offsetTo(left, top);
            canvas.drawBitmap(mirrorMarkBM, left, top, null);
        }

        float left = corners[2] - imageDeleteRect.width() * 0.5f;
        float top = corners[3] - imageDeleteRect.height() * 0.5f;
        imageDeleteRect.offsetTo(left, top);
        canvas.drawBitmap(deleteMarkBM, left, top, null);

        left = corners[4] - markerRotateRect.width() * 0.5f; // 缩放旋转
        top = corners[5] - markerRotateRect.height() * 0.5f;
        markerRotateRect.offsetTo(left, top);
        canvas.drawBitmap(rotateMarkBM, left, top, null);

        left = corners[6] - markerResetRect.width() * 0.5f;
        top = corners[7] - markerResetRect.height() * 0.5f;
        markerResetRect.offsetTo(left, top);
        canvas.drawBitmap(resetMarkBM, left, top, null);

    }

    /**
     * Texts get only delete, on the top-left, and rotate, on the bottom-right. The rotate
     * rectangle is shared with photos.
     */
    public void drawTextMarks(Canvas canvas, float[] corners) {
        float left = corners[0] - textDeleteRect.width() * 0.5f;
        float top = corners[1] - textDeleteRect.height() * 0.5f;
        textDeleteRect.offsetTo(left, top);
        canvas.drawBitmap(deleteMarkBM, left, top, null);

        left = corners[4] - markerRotateRect.width() * 0.5f;
        top = corners[5] - markerRotateRect.height() * 0.5f;
        markerRotateRect.offsetTo(left, top);
        canvas.drawBitmap(rotateMarkBM, left, top, null);
    }

    /**
     * 返回左上角、右上角、右下角、左下角、中心点的xy[10] 相对点
     */
    public float[] calculateCorners(RectF rectF, Matrix matrix) {
        // Layout of the result: [0,1] top-left, [2,3] top-right, [4,5] bottom-right, [6,7]
        // bottom-left, [8,9] centre. A 100x50 rectangle translated by 10,20 gives (10,20),
        // (110,20), (110,70), (10,70) and (60,45).
        float[] xy = new float[10];
        matrix.mapPoints(
                xy,
                new float[] { rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom, rectF.centerX(), rectF.centerY() }
        );
        return xy;
    }

    /**
     * 从缓存中取点（缓存为空时新建）
     *
     * @param x
     * @param y
     * @return
     */
    private TimedPoint getNewPoint(float x, float y) {
        // Takes the last point of the pool, so reuse follows last-in, first-out order. A reused
        // point is reset through set.
        int mCacheSize = mPointsCache.size();
        TimedPoint timedPoint;
        if (mCacheSize == 0) {
            timedPoint = new TimedPoint();
        } else {
            timedPoint = mPointsCache.remove(mCacheSize - 1);
        }
        return timedPoint.set(x, y);
    }

    /**
     * 回收点到缓存
     *
     * @param point
     */
    private void recyclePoint(TimedPoint point) {
        // The point may be handed out again by the next getNewPoint, so callers must not keep
        // using it.
        mPointsCache.add(point);
    }

    /**
     * 添加点
     *
     * @param x
     * @param y
     */
    private void addPoint(float x, float y) {
        // Only pen mode with draw type 1 uses the velocity-based widths. Every other mode, the
        // eraser included, goes through addPointUsePressure.
        if (mSketchMode.getModeType() == 0 && mSketchMode.getDrawType() == 1) {
            addPointUseVelocity(getNewPoint(x, y));
        } else {
            addPointUsePressure(getNewPoint(x, y));
        }
    }

    /**
     * 自定义线条：添加点（用速度来控制线宽）
     *
     * @param newPoint
     */
    private void addPointUseVelocity(TimedPoint newPoint) {
        // Once the window holds four points, the curve from point 1 to point 2 is drawn. Its two
        // control points come from the neighbouring triples. Of each control pair, the half that
        // is not used goes straight back to the pool. After drawing, point 0 is removed and
        // recycled, so the next point adds the next segment.
        mPoints.add(newPoint);
        int pointsCount = mPoints.size();
        if (pointsCount > 3) { // 点集中点的个数>3 才开始绘制贝塞尔曲线
            ControlTimedPoints tmp = calculateCurveControlPoints(mPoints.get(0), mPoints.get(1), mPoints.get(2)); // 通过前3个点，计算出控制点数据t2
            TimedPoint c2 = tmp.c2; // 通过前3个点计算出的第二个贝塞尔控制点
            recyclePoint(tmp.c1); // 回收起点
            tmp = calculateCurveControlPoints(mPoints.get(1), mPoints.get(2), mPoints.get(3)); // 通过第2~4个点，计算出控制点数据t2
            TimedPoint c1 = tmp.c1; // 通过第2~4个点计算出的第一个贝塞尔控制点
            recyclePoint(tmp.c2); // 回收终点
            Bezier bezier = mBezierCached.set(mPoints.get(1), c2, c1, mPoints.get(2)); // 设置贝塞尔曲线
            TimedPoint startPoint = bezier.startPoint; // 贝塞尔曲线起点（即第2个点）
            TimedPoint endPoint = bezier.endPoint; // 贝塞尔曲线终点（即第3个点）
            float velocity = endPoint.velocityFrom(startPoint); // 计算两点之间的速度
            velocity = Float.isNaN(velocity) ? 0.0f : velocity; // 若速度为NaN时就赋0
            // 用速度的低通滤波公式计算当前速度：V(i)=a*V(i-1)+(1-a)*v，V(i)表示当前速度，V(i-1)表示上个点速度，即mLastVelocity，v表示当前两点之间的速度（velocity），a表示运动阻力系数[0,1]
            velocity = 0.9f * velocity + (1 - 0.9f) * mLastVelocity;
            // The smoothing above weights the new sample by 0.9 and the previous velocity by 0.1:
            // a sample of 2 after a previous 1 gives 1.9.
            float newWidth = strokeWidth(velocity); //当前线宽

            addBezier(bezier, mLastWidth, newWidth); //画当前贝塞尔曲线（起点线宽：mLastWidth，终点线宽：newWidth）
            mLastVelocity = velocity; //记录当前速度为下一次计算的上一个速度
            mLastWidth = newWidth; //记录当前线宽为下一次计算的上一个线宽
            recyclePoint(mPoints.remove(0)); //回收并移除第1个点
            recyclePoint(c2);
            recyclePoint(c1);
        } else if (pointsCount == 1) {
            // To reduce the initial lag make it work with 3 mPoints
            // by duplicating the first point
            TimedPoint firstPoint = mPoints.get(0);
            // A single point is duplicated so that the four-point window fills sooner.
            mPoints.add(getNewPoint(firstPoint.x, firstPoint.y));
        }
    }

    /**
     * 自定义线条：添加点（用手指压力来控制线宽）
     *
     * @param newPoint
     */
    private void addPointUsePressure(TimedPoint newPoint) {
        // Uses the same four-point window as addPointUseVelocity, but the widths are fixed. The
        // pencil and brush draw types (0 and 2) in pen mode use mWidth, and the final event
        // narrows to 0. Everything else passes -1 so that addBezier keeps mWidth.
        mPoints.add(newPoint);
        int pointsCount = mPoints.size();
        if (pointsCount > 3) {  // 点集中点的个数>3 才开始绘制贝塞尔曲线
            ControlTimedPoints tmp = calculateCurveControlPoints(mPoints.get(0), mPoints.get(1), mPoints.get(2)); // 通过前3个点，计算出控制点数据t2
            TimedPoint c2 = tmp.c2; // 通过前3个点计算出的第二个贝塞尔控制点
            recyclePoint(tmp.c1); // 回收起点
            tmp = calculateCurveControlPoints(mPoints.get(1), mPoints.get(2), mPoints.get(3)); // 通过第2~4个点，计算出控制点数据t2
            TimedPoint c1 = tmp.c1; // 通过第2~4个点计算出的第一个贝塞尔控制点
            recyclePoint(tmp.c2); // 回收终点
            Bezier bezier = mBezierCached.set(mPoints.get(1), c2, c1, mPoints.get(2)); // 设置贝塞尔曲线
            if (mSketchMode.getModeType() == 0 && (mSketchMode.getDrawType() == 0 || mSketchMode.getDrawType() == 2)) {
                if (isLastEvent) {
                    addBezier(bezier, mWidth, 0);
                } else {
                    addBezier(bezier, mWidth, mWidth); // 画当前贝塞尔曲线（起点线宽、终点线宽均为mWidth）
                }

            } else {
                addBezier(bezier, -1, -1);
            }

            recyclePoint(mPoints.remove(0)); // 回收并移除第1个点
            recyclePoint(c2);
            recyclePoint(c1);
        } else if (pointsCount == 1) { // 为了减少早期延滞，通过复制第一个点使其使用3个点[To reduce the initial lag make it work with 3 mPoints by duplicating the first point]
            TimedPoint firstPoint = mPoints.get(0);
            mPoints.add(getNewPoint(firstPoint.x, firstPoint.y));
        }
    }

    /**
     * 绘制粉笔点
     *
     * @param x
     * @param y
     * @param penWidth
     */
    private void addChalkPoint(float x, float y, float penWidth) {
        // Scatters thin dots around the point. With penWidth 16 the dots are 2 wide; i = 3 with a
        // random 0.5 gives offset 3 and a candidate dot at (x+6, y+6), drawn only if (int)(x+y+6)
        // is even. The parity tests thin the dots in a way that depends on the position.
        float chalkWidth = penWidth / 8;
        mExtraPointPaint.setStrokeWidth(chalkWidth);
        mExtraPointPaint.setColor(mNewPenPaint.getColor());
        for (int i = -3; i <= 3; i += 2) {
            float offset = i * chalkWidth * random.nextFloat();
            float left = x + offset;
            float top = y + offset;
            if ((int) (left + top) % 2 == 0) {
                mSketchCanvas.drawPoint(left + offset, top + offset, mExtraPointPaint);
            }
            if ((int) (left + y) % 2 == 0) {
                mSketchCanvas.drawPoint(left + offset, y, mExtraPointPaint);
            }
            if ((int) (x + top) % 2 == 0) {
                mSketchCanvas.drawPoint(x, top + offset, mExtraPointPaint);
            }
        }
    }

    /**
     * 绘制毛笔点
     *
     * @param x
     * @param y
     * @param penWidth
     */
    private void addBrushPoint(float x, float y, float penWidth) {
        // Adds four dots of the extra colour around the point. Width 11 gives an offset of 5, in
        // two diagonal directions and along +x and +y.
        float brushWidth = penWidth / 2.2f;
        mExtraPointPaint.setStrokeWidth(brushWidth);
        mExtraPointPaint.setColor(SketchConfig.getExtraColor());
        mSketchCanvas.drawPoint(x + brushWidth, y + brushWidth, mExtraPointPaint);
        mSketchCanvas.drawPoint(x - brushWidth, y - brushWidth, mExtraPointPaint);
        mSketchCanvas.drawPoint(x, y + brushWidth, mExtraPointPaint);
        mSketchCanvas.drawPoint(x + brushWidth, y, mExtraPointPaint);

    }

    /**
     * 添加一条贝塞尔曲线
     *
     * @param bezier
     */
    private void addBezier(Bezier bezier, float startWidth, float endWidth) {  //核心绘图函数
        // Samples the cubic Bezier floor(length) times, about one round-capped point per unit
        // length, which joins into a stroke. A curve shorter than 1 draws nothing. Each sample is
        // recorded in mDrawPointList and extends the dirty rectangle.
        ensureSketchBitmap();
        // -1 marks that no width interpolation applies. Callers pass -1 for both widths, and the
        // loop then keeps mWidth.
        float originalWidth = -1, widthDelta = -1;
        if (startWidth != -1.0f && endWidth != -1.0f) {
            originalWidth = mPenPaint.getStrokeWidth();
            widthDelta = endWidth - startWidth;
        }
        float drawSteps = (float) (Math.floor(bezier.length()));
        for (int i = 0; i < drawSteps; i++) {
            float t = ((float) i) / drawSteps;
            float tt = t * t;
            float ttt = tt * t;
            float u = 1 - t;
            float uu = u * u;
            float uuu = uu * u;
            float x = uuu * bezier.startPoint.x;
            x += 3 * uu * t * bezier.control1.x;
            x += 3 * u * tt * bezier.control2.x;
            x += ttt * bezier.endPoint.x;
            float y = uuu * bezier.startPoint.y;
            y += 3 * uu * t * bezier.control1.y;
            y += 3 * u * tt * bezier.control2.y;
            y += ttt * bezier.endPoint.y;
            if (mSketchMode.getModeType() == 0) {
                float newWidth = mWidth;
                if (startWidth != -1.0f && endWidth != -1.0f) {
                    // The width follows t cubed, so most of the change comes near the end: going
                    // from 10 to 4, the width at t = 0.5 is 10 - 6/8 = 9.25.
                    newWidth = startWidth + ttt * widthDelta;
                    mPenPaint.setStrokeWidth(newWidth);
                }
                mPenPaint.setStrokeWidth(newWidth);
                if (mSketchMode.getDrawType() == 3) { // 粉笔
                    addChalkPoint(x, y, mPenPaint.getStrokeWidth());
                } else {
                    mSketchCanvas.drawPoint(x, y, mPenPaint);
                    // 毛笔点额外绘制
                    if (mSketchMode.getDrawType() == 2) {
                        addBrushPoint(x, y, newWidth);
                    }
                }
                mDrawPointList.add(new DrawPoint(x, y, newWidth)); //线宽保存到历史列表中
            } else {
                mSketchCanvas.drawPoint(x, y, mEraserPaint);
                mDrawPointList.add(new DrawPoint(x, y, mWidth));
            }
            expandDirtyRect(x, y);
        }
        // Restores the pen paint width that was changed during sampling, falling back to mWidth
        // when no original width was captured.
        if (mSketchMode.getModeType() == 0) {
            if (originalWidth > 0) {
                mPenPaint.setStrokeWidth(originalWidth);
            } else {
                mPenPaint.setStrokeWidth(mWidth);
            }
        }
    }

    /**
     * 计算贝塞尔曲线控制点
     *
     * @param x0
     * @param x1
     * @param x2
     * @return
     */
    private ControlTimedPoints calculateCurveControlPoints(TimedPoint x0, TimedPoint x1, TimedPoint x2) {
        // Takes the midpoints of the two segments, picks the point between them that divides them
        // in the ratio of the segment lengths, and shifts both midpoints so that this point lands
        // on x1. For (0,0), (10,0), (30,0): the midpoints are 5 and 20, k = 20/30, xm = 10, the
        // offset is 0 and the controls are (5,0) and (20,0).
        float dx0 = x0.x - x1.x;
        float dy0 = x0.y - x1.y;
        float dx1 = x1.x - x2.x;
        float dy1 = x1.y - x2.y;

        float xc0 = (x0.x + x1.x) / 2.0f;
        float yc0 = (x0.y + x1.y) / 2.0f;
        float xc1 = (x1.x + x2.x) / 2.0f;
        float yc1 = (x1.y + x2.y) / 2.0f;

        float len0 = (float) Math.sqrt(dx0 * dx0 + dy0 * dy0);
        float len1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);

        float k = len1 / (len0 + len1);
        // When all three points coincide both lengths are 0, and 0/0 gives NaN.
        if (Float.isNaN(k)) {
            k = 0.0f;
        }
        float xm = xc1 + (xc0 - xc1) * k;
        float ym = yc1 + (yc0 - yc1) * k;

        float xOffset = x1.x - xm;
        float yOffset = x1.y - ym;

        // Returns the shared cached pair holding two pooled points. The caller owns both and must
        // recycle them.
        return mControlTimedPointsCached.set(
                getNewPoint(xc0 + xOffset, yc0 + yOffset), // 左控制点
                getNewPoint(xc1 + xOffset, yc1 + yOffset) // 右控制点
        );
    }

    /**
     * 扩展最小矩形到到(x, y)点
     *
     * @param x
     * @param y
     */
    private void expandDirtyRect(float x, float y) {
        // Grows the rectangle one point at a time. It relies on resetDirtyRect having set up valid
        // bounds first.
        if (x < mDirtyRect.left) {
            mDirtyRect.left = x;
        } else if (x > mDirtyRect.right) {
            mDirtyRect.right = x;
        }
        if (y < mDirtyRect.top) {
            mDirtyRect.top = y;
        } else if (y > mDirtyRect.bottom) {
            mDirtyRect.bottom = y;
        }
    }

    /**
     * 重置最小矩形
     *
     * @param x
     * @param y
     */
    private void resetDirtyRect(float x, float y) {
        // Spans the down point and the current point, so each event restarts the area before the
        // Bezier samples extend it.
        mDirtyRect.left = Math.min(mLastDownX, x);
        mDirtyRect.right = Math.max(mLastDownX, x);
        mDirtyRect.top = Math.min(mLastDownY, y);
        mDirtyRect.bottom = Math.max(mLastDownY, y);
    }

    /**
     * 尺寸变化后按历史记录重绘
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bitmaps are not rebuilt here. The delayed handler message clears them and replays the
        // history at the new measured size, using the stored content coordinates unchanged.
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            mHandler.removeMessages(WHAT_MEASURE); // 延迟发送一个测量指令
            mHandler.sendEmptyMessageDelayed(WHAT_MEASURE, 50);
        }
    }

    /**
     * Layer bitmaps take their size from these values through getSize, not from getWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { //测量宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCanvasWidth = getMeasuredWidth(); //Return the width measured
        mCanvasHeight = getMeasuredHeight();
    }

    /**
     * 返回画板宽高
     *
     * @return
     */
    private int[] getSize() {
        return new int[]{mCanvasWidth, mCanvasHeight};
    }

    /**
     * 通过view大小,初始化mSketchBitmap
     */
    private void ensureSketchBitmap() {
        // Creates the bitmap only when the field is null. To resize it, clearForUndo recycles it
        // and nulls the field first.
        if (mSketchBitmap == null) {
            int[] size = getSize();
            mSketchBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            mSketchCanvas = new Canvas(mSketchBitmap);
        }
    }

    /**
     * The image given here becomes the base of every later rebuild, and it is drawn at once over
     * the current sketch.
     */
    public void loadSketchCache(Bitmap sketchCacheImage) {
        mSketchCacheBitmap = sketchCacheImage;
        loadSketchCache();
        invalidate();
    }

    private void ensureGeometricBitmap() {
        if (mGeometricBitmap == null) {
            int[] size = getSize();
            mGeometricBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            mGeometricCanvas = new Canvas(mGeometricBitmap);
        }
    }

    private void ensureSpotlightBitmap() {
        if (mSpotlightBitmap == null) {
            int[] size = getSize();
            mSpotlightBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            mSpotlightCanvas = new Canvas(mSpotlightBitmap);
        }
    }

    /**
     * 设置线条的画笔类型
     *
     * @param drawType
     */
    private void setPenType(int drawType) {
        // Negative draw types fall back to the pencil. Types 0 to 3 each create a new pen object,
        // so any pen state is lost. An unlisted type keeps the previous pen but still rebinds its
        // paints.
        if (drawType < 0) {
            drawType = 0;
        }
        switch (drawType) {
            case 0: // 铅笔
                penExtend = new Pencil(mContext);
                mNewPenPaint.setStyle(Paint.Style.STROKE);
                break;
            case 1: // 钢笔
                penExtend = new SteelPen(mContext);
                break;
            case 2: // 毛笔
                penExtend = new CustomPen(mContext, 1);
                break;
            case 3: // 粉笔
                penExtend = new CustomPen(mContext, 2);
                break;
        }
        penExtend.setPaint(mNewPenPaint, historyPaint);


    }

    /**
     * 设置画笔模式为橡皮擦
     *
     * @param eraseWidth
     */
    public void beEraserMode(int eraseWidth, Boolean needSave) {
        // The mode must be switched first, because setEraserWidth does nothing outside eraser
        // mode. The draw type is kept in the new eraser mode.
        setSketchMode(new SketchMode(1, mSketchMode.getDrawType()), needSave);
        setEraserWidth(eraseWidth);
    }

    /**
     * 设置擦除笔宽度
     * note: 该步骤必须在beEraserMode()方法之后执行（详见其源代码）
     *
     * @param eraseWidth
     */
    public void setEraserWidth(int eraseWidth) {
        // mWidth is shared with the built-in Bezier drawing and the dirty-rectangle padding, so it
        // changes those as well.
        if (mSketchMode.getModeType() == 1) {
            mWidth = eraseWidth;
            mEraserPaint.setStrokeWidth(eraseWidth);
        }
    }

    private Bitmap getTransparentSketchBitmap() {
        // 通过view大小,初始化mSketchBitmap
        ensureSketchBitmap();
        return mSketchBitmap;
    }

    /**
     * Replays one recorded point of a pen or eraser entry. The eraser width is swapped for the
     * recorded one and then put back. An exception is printed, that point is skipped and replay
     * goes on.
     */
    private void customDrawPoint(SketchHistory history, DrawPoint point) {
        SketchMode sketchMode = history.getSketchMode();
        try {
            switch (sketchMode.getModeType()) {
                case 0:
                    mPenPaint.setColor(history.getColor());
                    mPenPaint.setStrokeWidth(point.getWidth()); //拿出环境下的线宽
                    if (sketchMode.getDrawType() == 3) {
                        addChalkPoint(point.getX(), point.getY(), point.getWidth());
                    } else {
                        mSketchCanvas.drawPoint(point.getX(), point.getY(), mPenPaint);
                        if (sketchMode.getDrawType() == 2) {
                            addBrushPoint(point.getX(), point.getY(), point.getWidth());

                        }
                    }
                    break;
                case 1:
                    float eraserWidth = mEraserPaint.getStrokeWidth();
                    mEraserPaint.setStrokeWidth(point.getWidth());
                    mSketchCanvas.drawPoint(point.getX(), point.getY(), mEraserPaint);
                    mEraserPaint.setStrokeWidth(eraserWidth);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据history 画每个点
     * @param history
     */
    private void drawByHistory(SketchHistory history) {
        // Entries without a mode, such as the saved photo and text records, are skipped. The
        // pencil rebuilds its smoothed path. Other pens replay through a temporary pen of their
        // type. Eraser entries replay point by point, and shape entries go to
        // drawGeometricByHistory.
        SketchMode sketchMode = history.getSketchMode();
        if (sketchMode == null) return;

        if (sketchMode.getModeType() == 0) {
            if (sketchMode.getDrawType() == 0) {
                List<SketchHistory.Point> items = history.getPathPoints();
                if (items != null){
                    Path path = newPath(items);
                    historyPaint.setColor(history.getColor());
                    historyPaint.setStyle(Paint.Style.STROKE);
                    historyPaint.setStrokeCap(Paint.Cap.ROUND);
                    historyPaint.setStrokeWidth(history.getWidth());
                    // setColor also sets the alpha, so the recorded alpha must be applied
                    // afterwards.
                    historyPaint.setAlpha(history.getAlpha());
                    if (mSketchCanvas != null){
                        mSketchCanvas.drawPath(path, historyPaint);
                    }
                }
            } else {  //其他画笔的历史记录由对应画笔绘制
                BasePenExtend currentPen = penExtend;
                setPenType(sketchMode.getDrawType());
                // Replaying a non-pencil entry uses that entry's pen, and the current penExtend is
                // put back afterwards.
                // The CustomPen color is set for the replay and then put back to the current pen
                // color.
                if (penExtend instanceof CustomPen) {
                    ((CustomPen) penExtend).setBitmapColor(history.getColor());
                }
                if (mSketchCanvas != null){
                    penExtend.drawHistory(mSketchCanvas,history);
                }
                if (penExtend instanceof CustomPen) {
                    ((CustomPen) penExtend).setBitmapColor(mNewPenPaint.getColor());
                }
                penExtend = currentPen;
            }
        } else if (sketchMode.getModeType() == 1) {  //橡皮工具
            List<DrawPoint> drawPointList = history.getDrawPoints();
            if (history.getDrawPoints() == null || history.getDrawPoints().size() == 0) return;
            for (DrawPoint point : drawPointList){
                customDrawPoint(history, point);
            }
        } else if (sketchMode.getModeType() == 3) { //几何工具

            drawGeometricByHistory(history);
        }
    }

    /**
     * 根据历史记录，在UI线程“重绘”
     */
    private void invalidateByHistory() {
        // Draws the cache image and then every entry in order onto the sketch bitmap. It draws on
        // top of what is there, so the undo and resize paths clear the bitmap first.
        loadSketchCache();
        for (SketchHistory history : mHistoryList) {
            if (history == null) continue;
            drawByHistory(history);
        }
    }
    /**
     * Stretches the cache to the full sketch size, whatever its aspect ratio. A 500x500 cache on a
     * 1000x800 sketch is scaled 2 times across and 1.6 times down.
     */
    private void loadSketchCache() {
        if (mSketchCacheBitmap != null) {
            ensureSketchBitmap();
            int cacheWidth = mSketchCacheBitmap.getWidth();
            int cacheHeight = mSketchCacheBitmap.getHeight();
            int sketchWidth = mSketchBitmap.getWidth();
            int sketchHeight = mSketchBitmap.getHeight();
            mSketchCanvas.drawBitmap(mSketchCacheBitmap, new Rect(0, 0, cacheWidth, cacheHeight), new Rect(0, 0, sketchWidth, sketchHeight), new Paint());
        }
    }


    /**
     * 根据历史记录，绘制几何图形
     *
     * @param history
     */
    private void drawGeometricByHistory(SketchHistory history) {
        // Rectangles and circles come from the stored RectF. Polygons, lines and the pentagon are
        // rebuilt from their points. The wave needs exactly five points, which form two quadratic
        // curves. Axes and arrows are filled so that the arrowheads are solid, and then the style
        // goes back to STROKE.
        mGeometricPaint.setColor(history.getColor()); // 设置画笔颜色
        switch (history.getSketchMode().getDrawType()) {
            case 0: // 矩形
                if (mSketchCanvas != null) {
                    mSketchCanvas.drawRect(history.getRectF(), mGeometricPaint);
                }
                break;
            case 1: // 圆
                if (mSketchCanvas != null) {
                    mSketchCanvas.drawOval(history.getRectF(), mGeometricPaint);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
                reDrawFromPointList(history);
                break;
            case 5: // 波浪线
                List<DrawPoint> pointList = history.getDrawPoints();
                if (pointList == null || pointList.size() == 0) {
                    return;
                } else {
                    mGeometricPath.reset();
                    //根据历史点的集合 重绘
                    if (pointList.size() == 5) {
                        DrawPoint startPoint = pointList.get(0);
                        DrawPoint controlPoint1 = pointList.get(1);
                        DrawPoint controlPoint2 = pointList.get(2);
                        DrawPoint controlPoint3 = pointList.get(3);
                        DrawPoint endPoint = pointList.get(4);
                        mGeometricPath.moveTo(startPoint.getX(), startPoint.getY());
                        mGeometricPath.quadTo(controlPoint1.getX(), controlPoint1.getY(), controlPoint2.getX(), controlPoint2.getY());
                        mGeometricPath.quadTo(controlPoint3.getX(), controlPoint3.getY(), endPoint.getX(), endPoint.getY());
                        if (mSketchCanvas != null) {
                            mSketchCanvas.drawPath(mGeometricPath, mGeometricPaint);
                        }
                    }
                }
                break;
            case 11:
            case 10: // 坐标轴、箭头线
                mGeometricPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                reDrawFromPointList(history);
                mGeometricPaint.setStyle(Paint.Style.STROKE);
                break;
        }
    }

    /**
     * 根据历史点的集合 重绘
     *
     * @param history
     */
    private void reDrawFromPointList(SketchHistory history) {
        // Connects the points in order and closes the path when there are more than two, so a
        // two-point line stays open and a triangle closes.
        List<DrawPoint> pointList = history.getDrawPoints();
        if (pointList != null && pointList.size() != 0) {
            mGeometricPath.reset();
            int i = 0;
            for (DrawPoint point : pointList) {
                if (i == 0) {
                    mGeometricPath.moveTo(point.getX(), point.getY());
                } else {
                    mGeometricPath.lineTo(point.getX(), point.getY());
                }
                i++;
            }
            if (i > 2) {
                mGeometricPath.close();
            }
            if (mSketchCanvas != null) {
                mSketchCanvas.drawPath(mGeometricPath, mGeometricPaint);
            }
        }
    }

    /**
     * The spotlight overlay and the cache image do not count, so a board with only those reports
     * empty.
     */
    public boolean isEmpty() {
        return mBgBitmap == null && mCanUndoTimes == 0 && mHistoryList.size() == 0 && photoRecordUiList.size() == 0 && textList.isEmpty();
    }

    /**
     * 获取图片
     * @return
     */
    public Bitmap getSketchBitmap() {
        // Builds a new bitmap the size of the sketch layer, on the configured fill colour. It
        // clears the selection so that no frames or markers are exported, which also drops the
        // selection on screen.
        if (isEmpty()) {
            return null;
        }
        Bitmap sketchBitmap = getTransparentSketchBitmap();
        Bitmap result = Bitmap.createBitmap(sketchBitmap.getWidth(), sketchBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(SketchConfig.bgColor);
        if (mBgBitmap != null) {
            drawBackground(canvas);
        }
        curText = null;
        curPhotoRecordUi = null;
        drawImageCells(canvas, false);
        drawTextNew(canvas, textList);
        // Export layers are, bottom to top: fill color, background, photos, text, strokes, and
        // then the spotlight overlay if present.
        canvas.drawBitmap(sketchBitmap, 0, 0, null);
        if (mSpotlightBitmap != null) {
            canvas.drawBitmap(mSpotlightBitmap, 0, 0, null);
        }

        return result;
    }

    /**
     * The same layers as getSketchBitmap, without the fill colour and the background, so uncovered
     * areas stay transparent.
     */
    public Bitmap getSketchWithoutBackgroundBitmap() {
        if (isEmpty()) {
            return null;
        }
        Bitmap sketchBitmap = getTransparentSketchBitmap();
        Bitmap result = Bitmap.createBitmap(sketchBitmap.getWidth(), sketchBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        curText = null;
        curPhotoRecordUi = null;
        drawImageCells(canvas, false);
        drawTextNew(canvas, textList);
        canvas.drawBitmap(sketchBitmap, 0, 0, null);
        if (mSpotlightBitmap != null) {
            canvas.drawBitmap(mSpotlightBitmap, 0, 0, null);
        }

        return result;
    }

    /**
     * 撤销操作
     *
     * @return
     */
    public String undo() {
        // In shape mode a pending shape is committed first, which adds a history entry, so that
        // shape is the one this undo removes. The last entry then moves to the front of the redo
        // list, the bitmaps are cleared and everything left is replayed. A non-empty message is
        // returned when there is nothing to undo, and an empty string on success.
        if (mSketchMode != null && mSketchMode.getModeType() == 3) {
            if (mOperateType != 0) {
                drawGeometric(mDashRect, false);
                invalidate( //告知View特定区域无效 需要重绘 （增强性能）
                        (int) (mDirtyRect.left - mWidth),
                        (int) (mDirtyRect.top - mWidth),
                        (int) (mDirtyRect.right + mWidth),
                        (int) (mDirtyRect.bottom + mWidth)
                );
            }
            mOperateType = 0;
        }

        if (mCanUndoTimes == 0 || mHistoryList.size() == 0) {
            return "没有可以撤销的笔迹啦~";
        }

        int curHistoryCount = mHistoryList.size();

        mCanUndoTimes = mCanUndoTimes - 1;
        mCanRedoTimes++;
        SketchHistory oldHistory = mHistoryList.get(curHistoryCount - 1);
        mRedoList.add(0, oldHistory); // 保存到恢复历史集合
        mHistoryList.remove(curHistoryCount - 1);
        clearForUndo(); // 清空屏幕（相当于清空画板）

        if (mHistoryChangedListener != null) {
            mHistoryChangedListener.onChanged(mCanUndoTimes, mRedoList.size());
        }

        if (mHistoryList.size() == 0) {
            return "";
        }
        invalidateByHistory();
        return "";
    }

    /**
     * 恢复操作
     *
     * @return
     */
    public String redo() {
        // Moves the most recently undone entry back and draws only that entry over the current
        // bitmap, without a full replay.
        if (mCanRedoTimes == 0 || mRedoList.size() == 0) {
            return "没有可恢复的笔迹啦~";
        }
        mCanUndoTimes = mCanUndoTimes + 1;
        SketchHistory item = mRedoList.get(0);
        if (item != null) {
            mHistoryList.add(item);
            drawByHistory(item);
        }

        if (!mRedoList.isEmpty()) {
            mRedoList.remove(0);
        }
        invalidate();
        if (mHistoryChangedListener != null) {
            mHistoryChangedListener.onChanged(mCanUndoTimes, mRedoList.size());
        }
        return "";
    }

    /**
     * A request for the same mode type and draw type does nothing, not even notify the listener.
     * Leaving shape mode while a shape is pending commits it, using the old mode still stored in
     * mSketchMode. Modes other than 5 drop the cell selection. Pen mode gets a new pen object, and
     * spotlight mode shows the overlay.
     */
    public void setSketchMode(SketchMode mode, Boolean needSave) { //点击橡皮和几何或重新新作画都会激活
        if (mSketchMode.getModeType() == mode.getModeType() && mSketchMode.getDrawType() == mode.getDrawType()) {
            return;
        }
        if (mSketchModeListener != null) {
            mSketchModeListener.modeChanged(mode, needSave);
        }
        pathPointList.clear();
        if (mode.getModeType() != 5) {
            curPhotoRecordUi = null;   //图片贴纸模式
            curText = null;            //图片文字模式
        }

        if (mSketchMode != null && mSketchMode.getModeType() == 3 && mOperateType != 0) { //几何模式
            drawGeometric(mDashRect, false);
            invalidate( //重新绘图
                (int) (mDirtyRect.left - mWidth),
                (int) (mDirtyRect.top - mWidth),
                (int) (mDirtyRect.right + mWidth),
                (int) (mDirtyRect.bottom + mWidth)
            );
        }
        mSketchMode = mode;
        mOperateType = 0;
        // 设置画笔
        if (mode.getModeType() == 0) {
            setPenType(mode.getDrawType());
        } else if (mode.getModeType() == 4) {
            switchSpotlight();
        }
    }

    /**
     * 设置画笔外层颜色
     * note: 必须在setSketchMode()方法后调用
     *
     * @param penColor
     * @param droperAlpha
     */
    public void setPaintColor(int penColor, int droperAlpha) {
        // setColor overwrites the alpha, so the alpha is set afterwards. A later setSketchMode can
        // replace penExtend with a new CustomPen that this colour never reached, hence the
        // required call order.
        mNewPenPaint.setColor(penColor);
        mNewPenPaint.setAlpha(droperAlpha);
        if (penExtend instanceof CustomPen) {
            ((CustomPen) penExtend).setBitmapColor(penColor);
        }
    }

    /**
     * 设置画笔透明度
     * @param alpha
     */
    public void setPaintAlpha(int alpha){
        // Stored only on the current pen instance, so a pen created later by setPenType does not
        // receive it from here.
        mNewPenPaint.setAlpha(alpha);
        this.penExtend.pointAlpha = alpha;
    }

    /**
     * 设置画笔宽度
     * @param width
     */
    public void setPaintWidth(float width) {
        // Only the paint for the pen objects and the pencil changes. mWidth, used by the eraser
        // and the built-in Bezier drawing, keeps its value.
        mNewPenPaint.setStrokeWidth(width);
    }

    /**
     * Keeps the background image, because it passes false to clearView.
     */
    @Override
    public void clear() {
        clear(false);
    }

    @Override
    public void resetUserPhoto(PhotoRecordUi userPhoto) {
        if (userPhoto == null || TextUtils.isEmpty(userPhoto.imageName)) {
            return;
        }
        addPicByUser(userPhoto.imageName, null);
    }

    @Override
    public PhotoRecordUi getUserPhotoRecord() {
        PhotoRecordUi userPhotoRecord = null;
        for (PhotoRecordUi item : photoRecordUiList) {
            if (item != null && item.isFromUser) {
                userPhotoRecord = item;
                break;
            }
        }
        return userPhotoRecord;
    }

    /**
     * Recycles every photo bitmap, so references held elsewhere become unusable. Then it clears
     * the texts, the temporary bitmaps, both history lists, the counters and the pending shape.
     */
    public void clear(boolean refreshBg) {
        for (PhotoRecordUi photoRecord : photoRecordUiList) {
            if (photoRecord != null && photoRecord.bitmap != null && !photoRecord.bitmap.isRecycled()) {
                photoRecord.bitmap.recycle();
                photoRecord.bitmap = null;
            }
        }
        photoRecordUiList.clear();
        curPhotoRecordUi = null;
        textList.clear();
        curText = null;
        this.tempCanvas = null;
        if (this.tempBitmap!=null)
        this.tempBitmap.recycle();
        this.tempBitmap = null;
        this.tempHoldCanvas = null;
        if (this.tempHoldBitmap!=null)
        this.tempHoldBitmap.recycle();
        this.tempHoldBitmap = null;

        mHistoryList.clear();
        mRedoList.clear();
        mCanUndoTimes = 0;
        mCanRedoTimes = 0;
        mOperateType = 0;
        mDashRect.reset();
        clearView(refreshBg);
    }

    /**
     * These copies are new lists, but the entries are the same objects the view uses.
     */
    public List<PhotoRecordUi> getPhotoRecordList() {
        return new ArrayList<>(photoRecordUiList);
    }

    public List<TextParamsUi> getTextList() {
        return new ArrayList<>(textList);
    }

    public List<SketchHistory> getHistoryList() {
        return new ArrayList<>(mHistoryList);
    }

    /**
     * 设置画板背景
     *
     * @param drawableId
     */
    public void setBackgroundResource(int drawableId) {
        // 0 clears the background. The decoded image is copied into a mutable ARGB_8888 bitmap.
        if (drawableId == 0) {
            setBackgroundBitmap(null);
            return;
        }

        Bitmap bitmap = BitmapFactory
                .decodeResource(getResources(), drawableId)
                .copy(Bitmap.Config.ARGB_8888, true);

        if (bitmap != null) {
            setBackgroundBitmap(bitmap);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        mBgBitmap = bitmap;
        invalidate(); // 重新绘制视图
    }

    /**
     * 设置背景图
     *
     * @param path
     * @param rate
     */
    public void setBackgroundByPath(String path, float rate) {
        // A special path token removes the background. The rate applies only to paths under
        // external storage, because asset images are loaded without it.
        if ("TAG_CLEAR_CELL_BG".equals(path)) {
            if (mBgBitmap != null && !mBgBitmap.isRecycled()) {
                mBgBitmap.recycle();
                mBgBitmap = null;
                invalidate();
            }
            return;
        }

        Bitmap bgBitmap = getSampleBitMap(path, rate);
        if (bgBitmap != null) {
            setBackgroundBitmap(bgBitmap);
        } else {
            Toast.makeText(mContext, "图片文件路径有误！", Toast.LENGTH_SHORT).show();
        }
    }


    public void setBackgroundByPath(String path) {
        setBackgroundByPath(path, 0.5f);
    }

    /**
     * 通过本地图片来编辑
     *
     * @param picPath
     * @param userPhoto
     */
    public void addPicByUser(String picPath, Bitmap userPhoto) {
        // Flagged photos cannot be removed with the delete marker; onSingleTapUp shows a message
        // instead.
        if (TextUtils.isEmpty(picPath) && userPhoto == null) {
            return;
        }
        if (userPhoto == null) {
            try {
                userPhoto = BitmapUtil.compressFile(mContext, picPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (userPhoto == null) {
            return;
        }
        PhotoRecordUi photoRecord = initPhotoRecord(userPhoto);
        photoRecord.isFromUser = true;
        photoRecordUiList.remove(photoRecord);
        photoRecordUiList.add(photoRecord);
        setCurPhotoRecord(photoRecord);
    }


    /**
     * 添加图片的bitmap
     * @param bitmap
     */
    public void addPicBitmap(Bitmap bitmap) {
        PhotoRecordUi photoRecord = initPhotoRecord(bitmap);
        photoRecordUiList.remove(photoRecord);
        photoRecordUiList.add(photoRecord);
        setCurPhotoRecord(photoRecord);
    }

    /**
     * @param path
     * 添加资源文件图片栈中
     */
    public void addPicByPath(String path) {
        Bitmap bitmap = getSampleBitMap(path);
        if (bitmap != null) {
            addPicBitmap(bitmap);
        } else {
            Toast.makeText(mContext, "图片文件路径有误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新建SDcard 中的编辑模块
     * @param file
     */
    public void addNewImageCell(File file) {
        // imageName is later used to find and delete this file when the delete marker is tapped on
        // a board loaded from saved data. The view also switches to edit mode.
        Bitmap photoBitmap = getSDCardPhoto(file.getPath(), 0.5f);
        if (photoBitmap != null) {
            PhotoRecordUi item = initPhotoRecord(photoBitmap);
            item.imageName = file.getName();
            photoRecordUiList.remove(item);
            photoRecordUiList.add(item);
            setCurPhotoRecord(item);
            setSketchMode(new SketchMode(5, -1), false);
        }
    }

    /**
     * First reads only the image bounds, then decodes at a sample size equal to the integer ratio
     * of file width to target width, and finally scales to the target size. A 4000-wide file with
     * a 1000-wide target is decoded with a sample size of 4.
     */
    private Bitmap makeBitmap(String path, RectF rect) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        op.inSampleSize = (int) (op.outWidth / rect.width());
        op.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, op);
        return Bitmap.createScaledBitmap(bm, (int) rect.width(), (int) rect.height(), true);
    }

    /**
     * Set only by drawByHistoryJson. While it is non-null, deleting a photo cell also deletes its
     * image file under this path.
     */
    private String mDrawFilePath; // 画板保存的目录路径

    /**
     * 根据JSON绘制
     *
     * @param drawBasePath
     * @param drawRecordList
     */
    public void drawByHistoryJson(String drawBasePath, List<SketchHistory> drawRecordList) {
        // Expects an optional first entry with no mode that holds the photo records, then an
        // optional entry with a text list, then the drawing history. Consumed entries are removed
        // from the caller's list. A modeless first entry without photo records stays and is
        // checked for text. Photos with an empty path are skipped.
        mDrawFilePath = drawBasePath;
        this.clear();
        if (!drawRecordList.isEmpty()) {
            SketchHistory photoHistory = drawRecordList.get(0);
            if (photoHistory != null && photoHistory.getSketchMode() == null) { // 只有photoRecordList情况
                List<PhotoRecordData> photoRecordList = photoHistory.getPhotoRecordList();
                if (photoRecordList != null) { // 判空
                    for (PhotoRecordData photoRecordData : photoRecordList) { // 遍历画布所有的图片
                        if (!TextUtils.isEmpty(photoRecordData.getPhotoPath())) { // 本地相册图片
                            File photoFile = DrawSaveHelper.getImageFile(drawBasePath, photoRecordData.getPhotoPath());
                            Bitmap photoBitmap = makeBitmap(photoFile.getPath(), photoRecordData.getPhotoRectSrc());
                            Matrix matrix = new Matrix();
                            matrix.setValues(photoRecordData.getMatrixValue());
                            PhotoRecordUi item = new PhotoRecordUi(photoRecordData.isFromUser(), photoRecordData.getPhotoPath(), photoBitmap, matrix, photoRecordData.getPhotoRectSrc(), 8f);
                            photoRecordUiList.add(item);
                        }
                    }
                    drawRecordList.remove(0); // 清除首个元素
                }

            }
        }
        if (!drawRecordList.isEmpty()) {
            SketchHistory textHistory = drawRecordList.get(0);
            if (textHistory != null) {
                List<TextParams> textList = textHistory.getTextList();
                if (textList != null) {
                    for (TextParams params : textList) {
                        Matrix matrix = new Matrix();
                        matrix.setValues(params.getMatrixValue());
                        TextParamsUi item = initTextParams(params.getText(), matrix, params.getTextSize(), params.getColor());
                        this.textList.add(item);
                    }
                    drawRecordList.remove(0);
                }
            }
        }
        mHistoryList.addAll(drawRecordList);
        invalidateByHistory();
    }

    /**
     * 初始化图片编辑模块
     * @param bitmap
     * @return
     */
    public PhotoRecordUi initPhotoRecord(Bitmap bitmap) {
        // Centred in the view by its current width and height, whatever the zoom. The scale limit
        // is set to 8.
        PhotoRecordUi photoRecordUi = new PhotoRecordUi();
        photoRecordUi.bitmap = bitmap;
        photoRecordUi.photoRectSrc = new RectF(0, 0, photoRecordUi.bitmap.getWidth(), photoRecordUi.bitmap.getHeight());
        photoRecordUi.scaleMax = 8f;
        photoRecordUi.matrix = new Matrix();
        photoRecordUi.matrix.postTranslate(
                getWidth() * 0.5f - bitmap.getWidth() * 0.5f,
                getHeight() * 0.5f - bitmap.getHeight() * 0.5f
        );
        return photoRecordUi;
    }

    /**
     * 初始化文字编辑模块
     * @param text
     * @param matrix
     * @param textSize
     * @param textColor
     * @return
     */
    private TextParamsUi initTextParams(String text, Matrix matrix, float textSize, int textColor) {
        // Renders the text through an off-screen TextView with 9dp padding. Its width is limited
        // to the view width minus the delete marker, so long text wraps. Without a matrix the text
        // is centred horizontally and placed 30% down: a 400x100 text in a 1080x1920 view is
        // translated by (340, 546).
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();

        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        int padding = ScreenUtils.dp2px(9);
        textView.setPadding(padding, padding, padding, padding);
        textView.measure(View.MeasureSpec.makeMeasureSpec(canvasWidth - (int) imageDeleteRect.width(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        int w = textView.getWidth();
        int h = textView.getHeight();
        textView.setDrawingCacheEnabled(true);
        textView.buildDrawingCache();

        Bitmap bitmap = textView.getDrawingCache();
        RectF rectF = new RectF(0, 0, w, h);
        if (matrix == null) {
            matrix = new Matrix();
            matrix.postTranslate((canvasWidth - w) * 0.5f, (canvasHeight - h) * 0.3f);
        }

        return new TextParamsUi(bitmap, matrix, rectF, text, textSize, textColor);

    }

    /**
     * 新建文字编辑模块
     * @param text
     * @param textSize
     */
    public void newAText(String text, float textSize) {
        // Uses the current pen colour, and the new text becomes the selected one.
        TextParamsUi item = initTextParams(text, null, textSize, mNewPenPaint.getColor());
        setCurText(item);
    }

    /**
     * 修改文字编辑模块
     * @param text
     * @param textSize
     */
    public void changeCurrText(String text, float textSize) {
        // Needs a selected text. The new rendering keeps that text's matrix and colour, replaces
        // it, and moves to the top.
        TextParamsUi item = initTextParams(text, curText.getMatrix(), textSize, curText.getColor());
        textList.remove(curText);
        setCurText(item);
    }

    /**
     * 获取bitmap
     * @param name
     * @param rate
     * @return
     */
    public Bitmap getSampleBitMap(String name, float rate) {
        // Paths that contain the external storage directory are decoded from file with the rate.
        // Any other name is read as an asset.
        if (name.contains(Environment.getExternalStorageDirectory().toString())) {
            return getSDCardPhoto(name, rate);
        } else {
            return BitmapUtil.getBitmapFromAssets(mContext, name);
        }
    }

    public Bitmap getSampleBitMap(String name) {
        return getSampleBitMap(name, 0.5f);
    }

    /**
     * 通过路劲获取bitmap
     * @param path
     * @param rate
     * @return
     */
    public Bitmap getSDCardPhoto(String path, float rate) {
        // Returns null when the file does not exist.
        Bitmap bitmap = null;
        File pictureFile = new File(path);
        if (pictureFile.exists()) {
            bitmap = BitmapUtil.decodeSampleBitMapFromFile(mContext, path, rate);
        }
        return bitmap;
    }

    /**
     * 根据速度计算线宽
     *
     * @param velocity
     * @return
     */
    private float strokeWidth(float velocity) {
        // The width falls as the velocity rises, with a floor of 60% of mWidth. With mWidth 10:
        // velocity 0 gives 14, velocity 1 gives 7, and velocity 2 gives 4.67, which is raised to
        // 6.
        return Math.max(mWidth * 1.4f / (velocity + 1), mWidth * 0.6f);
    }

    @Override
    public void ensureSketchBitmap4Helper() {
        ensureSketchBitmap();
    }

    @Override
    public void expandDirtyRect4Helper(float x, float y) {
        expandDirtyRect(x, y);
    }

    /**
     * Called by a pen when a stroke is done. Draw types 1 and 2 also record the pen width
     * truncated to int.
     */
    @Override
    public void onDrawSuccess(List<DrawPoint> pointList) { //一个完整的历史点在此统计
        // 保存到历史记录集合
        SketchHistory item = new SketchHistory(mSketchMode, mNewPenPaint.getColor(), pointList);
        if (mSketchMode.getDrawType() == 1 || mSketchMode.getDrawType() == 2) { //钢笔、毛笔记录线宽
            item = new SketchHistory(mSketchMode, mNewPenPaint.getColor(), (int) mNewPenPaint.getStrokeWidth(), pointList);
        }
        addHistory(item); // 加入历史记录
    }

    /**
     * 获取画笔颜色
     *
     * @return
     */
    public int getPaintColor() {
        return mNewPenPaint.getColor();
    }

    /**
     * 是否处于文字编辑状态
     * @param color
     * @return
     */
    public boolean setCurrTextColor(int color) {
        // True only in edit mode with a text cell selected.
        if (mSketchMode.getModeType() == 5 && curText != null) {
            return true;
        }
        return false;
    }

    public interface SketchModeListener {
        public void modeChanged(SketchMode sketchModel, Boolean editModeNeedToSave);
    }

    public interface HistoryChangedListener {
        public void onChanged(int canUndoSize, int canRedoSize);
    }

    public void setModeChangedListener(SketchModeListener listener) {
        this.mSketchModeListener = listener;
    }

    public void setTextClickListener(TextClickListener listener) {
        this.mTextClickListener = listener;
    }

    public void setHistorySizeListener(HistoryChangedListener listener) {
        this.mHistoryChangedListener = listener;
    }

    public interface TextClickListener {
        public void onClick(TextParamsUi textParams);
    }

    /**
     * A long press outside edit mode selects the topmost photo, or else a text, under the finger.
     * If one is found, it enters mode 5 and saves a pen or eraser mode for restoring later. The
     * remaining events of the gesture then reach onEditCellEvent, and their ACTION_UP tells the
     * pen to drop its last draw.
     */
    class OpenEditGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            if (doMultiTouch) {
                return;
            }
            getLocationInWindow(location);
            float x = (e.getRawX() - location[0]) / drawDensity;
            float y = (e.getRawY() - location[1]) / drawDensity;
            preX = x;
            preY = y;
            float[] point = new float[] { x * drawDensity, y * drawDensity };
            float[] cellPoint = getScaleEventPoint(point[0], point[1]);

            boolean selected = false;
            selected = selectImageCell(cellPoint);
            if (!selected) {
                selected = selectTextCell(cellPoint);
            }

            if (selected) {
                // Wipes the dashed preview layer before the mode switch.
                if (mSketchMode.getModeType() == 3) {
                    clearForGeometric();
                }
                justSelectCell = true;
                if (mSketchMode.getModeType() == 0 || mSketchMode.getModeType() == 1) {
                    lastSketchMode = mSketchMode;
                }
                SketchMode sketchMode = new SketchMode(5, -1);
                setSketchMode(sketchMode, true);
            }

        }
    }

    class CellActionListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The first tap after a selection only clears justSelectCell. The location array is the
         * one onEditCellEvent filled just before, for this same event.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (justSelectCell) {
                justSelectCell = false;
                return false;
            }
            float x = (e.getRawX() - location[0]) / drawDensity;
            float y = (e.getRawY() - location[1]) / drawDensity;
            float[] point = new float[] { x * drawDensity, y * drawDensity };
            float[] cellPoint = getScaleEventPoint(point[0], point[1]);

            if (curPhotoRecordUi != null) {
                if (imageDeleteRect.contains(cellPoint[0], (int) cellPoint[1])) {

                    if (curPhotoRecordUi != null && curPhotoRecordUi.isFromUser) {
                        Toast.makeText(mContext, "此图片无法删除", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mDrawFilePath != null) { // 非新建文件
                            File file = DrawSaveHelper.getImageFile(mDrawFilePath, curPhotoRecordUi.imageName);
                            file.delete();
                        }
                        photoRecordUiList.remove(curPhotoRecordUi);
                        closeEditCellMode();
                        invalidate();
                    }
                    return true;
                }

                else if (markerResetRect.contains(cellPoint[0], (int) cellPoint[1])) {
                    // 重置矩阵的旋转/倾斜分量，保留缩放与平移
                    float[] currMatrix = new float[9];
                    // The reset keeps the length of each column as the scale and keeps the
                    // translation. A cell at scale 2 rotated 90 degrees has [0,-2,tx; 2,0,ty],
                    // which becomes [2,0,tx; 0,2,ty]. It turns back around the point where the
                    // source origin sits.
                    curPhotoRecordUi.matrix.getValues(currMatrix);
                    float[] startMatrix = new float[9];
                    Matrix startImageMatrix = new Matrix();
                    startImageMatrix.getValues(startMatrix);
                    startMatrix[0] = (float) Math.hypot(currMatrix[0], currMatrix[3]);
                    startMatrix[4] = (float) Math.hypot(currMatrix[1], currMatrix[4]);
                    startMatrix[2] = currMatrix[2];
                    startMatrix[5] = currMatrix[5];
                    curPhotoRecordUi.matrix.setValues(startMatrix);
                    return true;
                }
            } else if (curText != null) {
                if (textDeleteRect.contains(cellPoint[0], (int) cellPoint[1])) {
                    textList.remove(curText);
                    closeEditCellMode();
                    invalidate();
                    return true;
                } else if (isInRect(curText.getSizeRet(), curText.getMatrix(), cellPoint) && mTextClickListener!=null) {
                    mTextClickListener.onClick(curText);
                }
            }
            return false;
        }

    }

    /**
     * The zoom pivot, in content coordinates, as used by onDraw and getScaleEventPoint.
     */
    private Float focusXScale = 0F;
    private Float focusYScale = 0F;

    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // Each step moves the pivot to the content point under the fingers and keeps the zoom
        // between 1 and 4. Back at 1, the pan offset resets so the board sits in its home
        // position.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float[] scalePoint = getScaleEventPoint(detector.getFocusX(), detector.getFocusY());
            focusXScale = scalePoint[0];
            focusYScale = scalePoint[1];
            mScaleFactor *= detector.getScaleFactor(); // 缩放（调用setScale方法）
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 4.0f));
            if (mScaleFactor == 1) {
                mOffsetX = 0;
                mOffsetY = 0;
            }
            invalidate();
            return true;
        }

        // Shifts the offset so that the screen edges map inside the content area. If the left edge
        // maps to content x -30, the offset drops by 30, and the left edge then maps to 0.
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            int width = getWidth();
            int height = getHeight();
            float[] p0 = getScaleEventPoint(0, 0);
            float d1 = p0[0];
            float d2 = p0[1];

            float[] p1 = getScaleEventPoint(width, height);
            float d3 = p1[0];
            float d4 = p1[1];
            float de1 = d3 - width;
            float de2 = d4 - height;
            if (d1 < 0) {
                mOffsetX += d1;
            }
            if (d2 < 0) {
                mOffsetY += d2;
            }

            if (de1 > 0) {
                mOffsetX += de1;
            }
            if (de2 > 0) {
                mOffsetY += de2;
            }
        }
    };

    private final MultiTouchGestureDetector.SimpleOnMultiTouchGestureListener mMultiListener = new MultiTouchGestureDetector.SimpleOnMultiTouchGestureListener() {
        @Override
        public void onRotate(MultiTouchGestureDetector detector) {
        }

        // Pans only while zoomed. The finger movement is divided by the zoom, so a 40-pixel move
        // at zoom 2 shifts the content by 20 units and it follows the fingers. No edge limit is
        // applied here.
        @Override
        public void onMove(MultiTouchGestureDetector detector) {
            if (mScaleFactor > 1.0f) {
                float moveX = detector.getMoveX() / mScaleFactor;
                float moveY = detector.getMoveY() / mScaleFactor;
                mOffsetX += moveX;
                mOffsetY += moveY;
                invalidate();
            }
        }

        @Override
        public void onScale(MultiTouchGestureDetector detector) {
        }
    };

    /*----------------------------------------------------------缩放功能--------------------------------------------------*/
    private Boolean doMultiTouch = false;
    /**
     * Set by a second finger and cleared by the gesture's ACTION_UP. While it is set,
     * single-finger events and long presses are ignored.
     */
    private MultiTouchGestureDetector mMultiTouchDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Board zoom, kept between 1 and 4 by the pinch handler.
     */
    private Float mScaleFactor = 1F;// 放大缩小系数
    /**
     * Pan offset in content units, applied after the scale in onDraw.
     */
    private float mOffsetX = 0.0f, mOffsetY = 0.0f;

    /*----------------------------------------------------------缩放功能--------------------------------------------------*/
    /*----------------------------------------------------------编辑功能--------------------------------------------------*/
    int[] location = new int[2];
    /**
     * Set when a cell was selected during the current gesture, and cleared by onTouchEvent on each
     * ACTION_DOWN. While set, the next single tap is ignored and the pen is told to drop its last
     * draw. location holds the view's window position for the raw-coordinate conversions.
     */
    private boolean justSelectCell = false;
}
