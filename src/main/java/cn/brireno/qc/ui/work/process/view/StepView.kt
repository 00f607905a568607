/*
 * Draws a flowchart of StepBean boxes on a grid, where each box sits at column xAxis and row yAxis
 * (both 1-based). A column whose highest row is below the overall maximum is centered vertically.
 * setData configures the paints, stores the steps, computes the grid maxima and installs the touch
 * listener; it also posts a recalculation of stepWidth from the laid-out width. onDraw then draws
 * each step's box, label and connector lines from the same coordinate helpers. A touch that moves
 * less than the touch slop is hit-tested against the boxes. The tapped step is then selected and
 * reported to the listener, unless its status is 2, which only shows a toast.
 */
package cn.brireno.qc.ui.work.process.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import cn.brireno.librarycommon.beans.StepBean
import cn.brireno.librarycommon.extension.toast
import cn.brireno.qc.R
import kotlin.math.abs

class StepView : View {

    /**
     * Position of the last ACTION_DOWN; handleTouchEvent compares it with the ACTION_UP position.
     */
    private var downX = 0.0f
    private var downY = 0.0f

    /**
     * Both are reset and recomputed in setData. maxXAxis suppresses the right-hand connector of
     * the last column, and maxYAxis sets the view height and the vertical centering.
     */
    private var maxXAxis = 0//最大横坐标
    private var maxYAxis = 0//最大纵坐标

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Replaced by setData. List order is drawing order, and the last element never gets a
     * right-hand connector.
     */
    private var steps: List<StepBean> = mutableListOf()


    //步骤块的宽度
    private var stepWidth = 150.0f
    //步骤块的高度
    private val stepHeight = 100.0f
    //横向连接线长度
    private val connectorWidth = 80.0f
    //行间距
    private val rowSpacing = 50.0f

    /**
     * Configured in setData. boxPaint and textPaint also have their colour and style changed for
     * each step during drawing, so every branch sets them before use.
     */
    private val boxPaint = Paint()
    private val linePaint = Paint()
    private val arrowPaint = Paint()
    private val textPaint = TextPaint()

    /**
     * The step whose id equals this is drawn filled with a white label. Taps change it only while
     * selectable is true.
     */
    var targetId: String = ""
    /**
     * When false, taps still reach the listener but leave targetId and the highlight unchanged.
     */
    private var selectable: Boolean = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 处理点击事件
     */
    private fun handleTouchEvent(motionEvent: MotionEvent?) {
        if (motionEvent == null) {
            return
        }
        if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
            downX = motionEvent.x
            downY = motionEvent.y
        } else if (motionEvent?.action == MotionEvent.ACTION_UP) {
            val upX = motionEvent.x
            val upY = motionEvent.y

            val configuration = ViewConfiguration.get(context)
            val touchSlop = configuration.scaledTouchSlop

            // A tap is accepted only if both axes moved less than the slop. For example, with a
            // slop of 24 px, a 10 px drift still clicks, but a 30 px horizontal move is treated as
            // a drag and ignored.
            if (abs(upX - downX) < touchSlop && abs(upY - downY) < touchSlop) {
                handleClick(upX, upY)
            }
        }
    }

    /**
     * 绘制步骤块
     */
    private fun drawBox(canvas: Canvas, bean: StepBean) {
        // Box coordinates come from computeX and computeY, the same helpers handleClick uses for
        // hit-testing, so drawn and tappable areas match.
        val curX = computeX(bean)
        val curY = computeY(bean)
        val stepRight = curX + stepWidth
        val stepBottom = curY + stepHeight

        // Selection wins over status: a selected box is always drawn filled, and it gets the
        // checked icon only when its status is 1.
        if (bean.id == targetId) {
            //当前选中状态
            boxPaint.color = Color.parseColor("#0D9869")
            boxPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(curX, curY, stepRight, stepBottom, 10.0f, 10.0f, boxPaint)
            if (bean.status == 1) {
                // Places the icon so its bottom-right corner meets the box's bottom-right corner.
                // The bitmap is decoded on every draw.
                val checkedBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_step_checked)
                canvas.drawBitmap(
                    checkedBitmap,
                    stepRight - checkedBitmap.width,
                    stepBottom - checkedBitmap.height,
                    boxPaint
                )
            }
        } else if (bean.status == 0 || bean.status == 2) {
            // Status 0 and 2 share the plain outline; status 2 is also the status that handleClick
            // refuses with a toast.
            boxPaint.color = Color.parseColor("#DDDDDD")
            boxPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(curX, curY, stepRight, stepBottom, 10.0f, 10.0f, boxPaint)
        } else if (bean.status == 1) {
            // Status 1 is drawn as a light fill followed by a darker outline over the same
            // rectangle, then gets the normal icon in the corner.
            boxPaint.color = Color.parseColor("#F3FAF7")
            boxPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(curX, curY, stepRight, stepBottom, 10.0f, 10.0f, boxPaint)
            boxPaint.color = Color.parseColor("#0D9869")
            boxPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(
                curX,
                curY,
                stepRight,
                stepBottom,
                10.0f,
                10.0f,
                boxPaint
            )
            val normalBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_step_normal)
            canvas.drawBitmap(
                normalBitmap,
                stepRight - normalBitmap.width,
                stepBottom - normalBitmap.height,
                boxPaint
            )
        } else {
            // Any other status value falls back to the plain outline.
            boxPaint.color = Color.parseColor("#DDDDDD")
            boxPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(curX, curY, stepRight, stepBottom, 10.0f, 10.0f, boxPaint)
        }
    }

    /***
     * 绘制连接线
     */
    private fun drawConnectors(canvas: Canvas, bean: StepBean) {
        val curX = computeX(bean)
        val curY = computeY(bean)
        val stepRight = curX + stepWidth
        val stepBottom = curY + stepHeight

        //绘制节点的连接线(箭头)
        if (bean.xAxis != 1) {
            // Every column except the first gets a stub from the middle of the gap on its left to
            // its own left edge, with a triangular arrowhead whose tip touches the box. With
            // connectorWidth 80, the stub starts 40 px left of the box at mid-height, and the
            // arrowhead extends 10 px back and 10 px up and down.
            canvas.drawLine(curX - connectorWidth / 2, curY + stepHeight / 2, curX, curY + stepHeight / 2, linePaint)
            val path = Path()
            path.fillType = Path.FillType.EVEN_ODD
            path.moveTo(curX, curY + stepHeight / 2)
            path.lineTo(curX - 10.0f, curY + stepHeight / 2 - 10.0f)
            path.lineTo(curX - 10.0f, curY + stepHeight / 2 + 10.0f)
            path.lineTo(curX, curY + stepHeight / 2)
            path.close()
            canvas.drawPath(path, arrowPaint)
        }
        // A right-hand stub, from the box edge to the middle of the following gap, is drawn unless
        // the step is the last in the list or sits in the last column.
        if (steps.indexOf(bean) == steps.size - 1 || bean.xAxis == maxXAxis) {

        } else {
            canvas.drawLine(
                stepRight,
                curY + stepHeight / 2,
                stepRight + connectorWidth / 2,
                curY + stepHeight / 2,
                linePaint
            )
        }

        //绘制连接线
        val xList = steps.filter { it.xAxis == bean.xAxis }
        // Vertical lines in the gap middles join rows that share a column. They are drawn only
        // when a column holds two steps (in column 2 or 3) or three steps (in any column).
        if (xList.size == 2) {
            // In column 2 with two rows, row 1 runs its lines down from mid-height to halfway into
            // the row spacing, and row 2 runs them up from mid-height to the same point, so the
            // two halves meet. The second line, on the right, sits in the gap after the box and is
            // skipped in the last column.
            if (bean.xAxis == 2) {
                if (bean.yAxis == 1) {
                    canvas.drawLine(
                        curX - connectorWidth / 2,
                        curY + stepHeight / 2,
                        curX - connectorWidth / 2,
                        curY + stepHeight + rowSpacing / 2,
                        linePaint
                    )
                    if (bean.xAxis != maxXAxis) {
                        canvas.drawLine(
                            curX - connectorWidth / 2 + stepWidth + connectorWidth,
                            curY + stepHeight / 2,
                            curX - connectorWidth / 2 + stepWidth + connectorWidth,
                            curY + stepHeight + rowSpacing / 2,
                            linePaint
                        )
                    }
                } else {
                    canvas.drawLine(
                        curX - connectorWidth / 2,
                        curY + stepHeight / 2,
                        curX - connectorWidth / 2,
                        curY - rowSpacing / 2,
                        linePaint
                    )
                    if (bean.xAxis != maxXAxis) {
                        canvas.drawLine(
                            curX - connectorWidth / 2 + stepWidth + connectorWidth,
                            curY + stepHeight / 2,
                            curX - connectorWidth / 2 + stepWidth + connectorWidth,
                            curY - rowSpacing / 2,
                            linePaint
                        )
                    }
                }

            } else if (bean.xAxis == 3) {
                if (bean.yAxis == 1) {
                    canvas.drawLine(
                        curX - connectorWidth / 2,
                        curY + stepHeight / 2,
                        curX - connectorWidth / 2,
                        curY + stepHeight + rowSpacing / 2,
                        linePaint
                    )
                } else {
                    canvas.drawLine(
                        curX - connectorWidth / 2,
                        curY - stepHeight / 2,
                        curX - connectorWidth / 2,
                        curY + stepHeight / 2,
                        linePaint
                    )
                }
            }
        } else if (xList.size == 3) {
            // With three rows, row 1 runs downward, row 2 spans its full height plus half the
            // spacing on each side, and row 3 runs upward, forming one continuous vertical line.
            if (bean.yAxis == 1) {
                canvas.drawLine(
                    curX - connectorWidth / 2,
                    curY + stepHeight / 2,
                    curX - connectorWidth / 2,
                    curY + stepHeight + rowSpacing / 2,
                    linePaint
                )

            } else if (bean.yAxis == 2) {
                canvas.drawLine(
                    curX - connectorWidth / 2,
                    curY - rowSpacing / 2,
                    curX - connectorWidth / 2,
                    curY + stepHeight + rowSpacing / 2,
                    linePaint
                )

            } else {
                canvas.drawLine(
                    curX - connectorWidth / 2,
                    curY + stepHeight / 2,
                    curX - connectorWidth / 2,
                    curY - rowSpacing / 2,
                    linePaint
                )
            }
        }
    }

    /**
     * 绘制文字
     */
    private fun drawLabel(canvas: Canvas, bean: StepBean) {
        val curX = computeX(bean)
        val curY = computeY(bean)

        val rect = Rect()
        textPaint.getTextBounds(bean.name, 0, bean.name.length, rect)
        if (bean.id == targetId) {
            textPaint.color = Color.parseColor("#ffffff")
        } else {
            textPaint.color = Color.parseColor("#666666")
        }
        // Centers the text using its measured bounds. For a text 30 px tall and stepHeight 100,
        // the baseline is curY + 35 + 30 - 5 = curY + 60.
        canvas.drawText(
            bean.name,
            curX + (stepWidth - rect.width()) / 2,
            curY + (stepHeight - rect.height()) / 2 + rect.height() - 5,
            textPaint
        )
    }

    /**
     * 计算当前步骤块的X坐标(左上角)
     */
    private fun computeX(bean: StepBean): Float {
        // Column n starts after n-1 boxes and n-1 gaps. For example, with stepWidth 150 and
        // connectorWidth 80, column 3 is at 2*150 + 2*80 = 460.
        return (bean.xAxis - 1).toFloat() * stepWidth + (bean.xAxis - 1) * connectorWidth
    }

    /**
     * 计算当前步骤块的Y坐标(左上角)
     */
    private fun computeY(bean: StepBean): Float {
        // The raw row offset is shifted by half the difference between the tallest column and this
        // column's highest row. For example, with maxYAxis 3 the total height is 3*100 + 2*50 =
        // 400; a column whose highest row is 2 is 250 tall, so it shifts by 75, and row 1 lands at
        // 75 and row 2 at 225.
        var y = (bean.yAxis - 1).toFloat() * stepHeight + (bean.yAxis - 1) * rowSpacing
        if (maxYAxis > 1) {
            val totalHeight = maxYAxis * stepHeight + (maxYAxis - 1) * rowSpacing
            var yAxis = 0
            steps.filter { it.xAxis == bean.xAxis }.forEach {
                if (it.yAxis > yAxis) {
                    yAxis = it.yAxis
                }
            }
            // The local named stepHeight holds the column height; its initializer still reads the
            // field.
            val stepHeight = yAxis * stepHeight + (yAxis - 1) * rowSpacing
            y += (totalHeight - stepHeight) / 2
        }
        return y
    }

    /**
     * 处理点击事件
     */
    private fun handleClick(x: Float, y: Float) {
        // Every step is tested with strict inequalities, so a tap exactly on a box edge misses. A
        // status-2 step only toasts, and neither selection nor the listener runs.
        for (bean in steps) {
            val curX = computeX(bean)
            val curY = computeY(bean)
            if (x > curX && x < curX + stepWidth && y > curY && y < curY + stepHeight) {
                if (bean.status == 2) {
                    context.toast("当前角色未验收")
                } else {
                    if (selectable) {
                        targetId = bean.id
                        invalidate()
                    }
                    onItemClickListener?.onItemClick(bean)
                }
            }
        }
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    fun setData(stepBeans: List<StepBean>) {
        boxPaint.color = Color.parseColor("#DDDDDD")
        boxPaint.strokeWidth = 1.0f
        boxPaint.isAntiAlias = true
        boxPaint.style = Paint.Style.STROKE

        linePaint.color = Color.parseColor("#DDDDDD")
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.FILL

        arrowPaint.color = Color.parseColor("#DDDDDD")
        arrowPaint.isAntiAlias = true
        arrowPaint.style = Paint.Style.FILL

        textPaint.color = Color.parseColor("#666666")
        textPaint.isAntiAlias = true
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics)

        steps = stepBeans
        // The maxima are recomputed from the current data on every setData call.
        maxXAxis = 0
        maxYAxis = 0
        for (bean in stepBeans) {
            if (maxXAxis < bean.xAxis) {
                maxXAxis = bean.xAxis
            }
            if (maxYAxis < bean.yAxis) {
                maxYAxis = bean.yAxis
            }
        }

        post {
            // Deferred with post so that width is read later instead of at this call, where it may
            // still be 0. Integer division sizes three columns to fit: a width of 1080 gives 360 -
            // 80 + 10 = 290, and 3*290 + 2*80 = 1030.
            stepWidth = (width / 3 - connectorWidth + 10)
            postInvalidate()
            requestLayout()
        }

        // Returning true consumes ACTION_DOWN, which is needed for ACTION_UP to be delivered to
        // this view.
        setOnTouchListener { _, event -> handleTouchEvent(event);true }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For each step, the box is drawn first, then the label over its fill, then the
        // connectors.
        for (bean in steps) {
            drawBox(canvas, bean)
            drawLabel(canvas, bean)
            drawConnectors(canvas, bean)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is fixed from the row count, for example 2 rows give 2*100 + 50 = 250 px. With no
        // data the formula gives -50, which is clamped to 0.
        val measureSpecHeight = MeasureSpec.makeMeasureSpec(
            (maxYAxis * stepHeight + (maxYAxis - 1) * rowSpacing).toInt().coerceAtLeast(0),
            MeasureSpec.EXACTLY
        )
        setMeasuredDimension(widthMeasureSpec, measureSpecHeight)
    }

    fun setOnItemClickListener(onItemClickListener: StepView.OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Declared as a fun interface so that Kotlin callers can pass a lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(bean: StepBean)
    }
}
