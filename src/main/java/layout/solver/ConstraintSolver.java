/*
 * Measures and sizes the widgets of a ConstraintContainer. It fills one reusable Measure record,
 * hands it to a ConstraintLayout.Measurer and copies the results back into each widget.
 * collectWrapWidgets gathers the widgets that have a 3 in U, measureWidget measures a single
 * widget, and layoutContainer applies a new width and height to a container.
 */
package layout.solver;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import v.ConstraintContainer;
import v.ConstraintWidget;

public final class ConstraintSolver {
  public ConstraintContainer container;
  
  public final ArrayList<ConstraintWidget> constraintWidgets = new ArrayList<>();
  
  public Measure measure = new Measure();
  
  public ConstraintSolver(ConstraintContainer container) {
    this.container = container;
  }
  
  public final void collectWrapWidgets(ConstraintContainer container) {
    // The list is rebuilt from scratch on each call, and a widget is added once if either U entry
    // is 3.
    this.constraintWidgets.clear();
    int size = container.r0.size();
    for (int i = 0; i < size; i++) {
      ConstraintWidget widget = container.r0.get(i);
      if ((widget.U[0] == 3) || (widget.U[1] == 3))
        this.constraintWidgets.add(widget); 
    } 
    container.t0.b = true;
  }
  
  public final boolean measureWidget(int pass, ConstraintWidget widget, Measurer measurer) {
    this.measure.width = widget.U[0];
    this.measure.height = widget.U[1];
    this.measure.baseline = widget.o();
    this.measure.margin = widget.l();
    this.measure.isDone = false;
    this.measure.pass = pass;
    // A 3 in one direction, combined with a positive Y and a t_3 entry of 4 for that direction, is
    // passed to the measurer as 1 instead.
    boolean bl = (this.measure.width == 3);
    boolean bl1 = (this.measure.height == 3);
    boolean bl2 = (bl && widget.Y > 0.0F);
    boolean bl3 = (bl1 && widget.Y > 0.0F);
    if (bl2 && widget.t_3[0] == 4)
      this.measure.width = 1; 
    if (bl3 && widget.t_3[1] == 4)
      this.measure.height = 1; 
    ((ConstraintLayout.Measurer) measurer).measure(widget, this.measure);
    widget.J(this.measure.top);
    widget.G(this.measure.bottom);
    widget.E = this.measure.needsMeasure;
    widget.c0 = this.measure.wrapWidth;
    widget.E = (widget.c0 > 0);
    // Every call shares one Measure, so its results must be read before the next call; pass is
    // reset to 0 after each call.
    this.measure.pass = 0;
    return this.measure.isDone;
  }
  
  public final void layoutContainer(ConstraintContainer container, int constraintsChanged, int newWidth, int newHeight) {
    // d0 and e0 are cleared while J and G take the new size, then restored with negative values
    // clamped to 0; for example, -4 becomes 0 and 12 stays 12.
    int paddingLeft = container.d0;
    int paddingTop = container.e0;
    container.d0 = 0;
    container.e0 = 0;
    container.J(newWidth);
    container.G(newHeight);
    if (paddingLeft < 0) {
      container.d0 = 0;
    } else {
      container.d0 = paddingLeft;
    } 
    if (paddingTop < 0) {
      container.e0 = 0;
    } else {
      container.e0 = paddingTop;
    } 
    this.container.u0 = constraintsChanged;
    this.container.M();
  }
  
  /**
   * One instance is refilled for each widget: width, height, baseline, margin and pass go in, and
   * top, bottom, needsMeasure, wrapWidth and isDone are read back.
   */
  public static final class Measure {
    public int bottom;
    
    public boolean isDone;
    
    public boolean needsMeasure;
    
    public int pass;
    
    public int baseline;
    
    public int margin;
    
    public int top;
    
    public int wrapWidth;
    
    public int width;
    
    public int height;
  }

  public interface Measurer {}
}
