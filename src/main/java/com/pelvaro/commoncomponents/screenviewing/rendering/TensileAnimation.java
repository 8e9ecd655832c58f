package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An extension of the Animation class that smoothly animates two matrices from their start values to the ones supplied
 * at construction.
 */
public class TensileAnimation extends Animation
{
    /**
     * Matches the nine values of an Android Matrix.
     */
    private static final int MATRIX_NUM_ELEMENTS = 9;

    private float[] _tempMatrixValues = new float[MATRIX_NUM_ELEMENTS];
    private float[] _beginScaleValues = new float[MATRIX_NUM_ELEMENTS];
    private float[] _endScaleValues = new float[MATRIX_NUM_ELEMENTS];
    private float[] _beginTranslateValues = new float[MATRIX_NUM_ELEMENTS];
    private float[] _endTranslateValues = new float[MATRIX_NUM_ELEMENTS];

    private Matrix _scaleMatrix;
    private Matrix _translateMatrix;

    /**
     * Constructs a TensileAnimation object.
     * @param beginScaleMatrix Matrix of scaling values to apply at the start.
     * @param beginTranslateMatrix Matrix of translation values to apply at the start.
     * @param endScaleMatrix Matrix of scaling values to apply at the end.
     * @param endTranslateMatrix Matrix of translation values to apply at the end.
     */
    public TensileAnimation(Matrix beginScaleMatrix, Matrix beginTranslateMatrix, Matrix endScaleMatrix,
            Matrix endTranslateMatrix)
    {
        // The begin matrices are kept by reference and mutated each frame, so whoever passed them
        // sees the animated values.
        _scaleMatrix = beginScaleMatrix;

        _translateMatrix = beginTranslateMatrix;

        // Start and end values are snapshotted now; later changes to the end matrices do not
        // affect the animation.
        _scaleMatrix.getValues(_beginScaleValues);
        endScaleMatrix.getValues(_endScaleValues);

        _translateMatrix.getValues(_beginTranslateValues);
        endTranslateMatrix.getValues(_endTranslateValues);
    }

    @Override
    public boolean willChangeBounds()
    {
        // Both return false because the work is done on the held matrices, not on the
        // Transformation passed in.
        return false;
    }

    @Override
    public boolean willChangeTransformationMatrix()
    {
        return false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // The values are set on the provided matrices in place, so holders of those references see the updates.
        _scaleMatrix.getValues(_tempMatrixValues);
        // Linear interpolation: begin 1.0, end 3.0 at interpolatedTime 0.5 gives 2.0.
        _tempMatrixValues[MathUtils.MATRIX_SCALE_X_INDEX] = _beginScaleValues[MathUtils.MATRIX_SCALE_X_INDEX]
                + ((_endScaleValues[MathUtils.MATRIX_SCALE_X_INDEX] - _beginScaleValues[MathUtils.MATRIX_SCALE_X_INDEX])
                        * interpolatedTime);

        _tempMatrixValues[MathUtils.MATRIX_SCALE_Y_INDEX] = _beginScaleValues[MathUtils.MATRIX_SCALE_Y_INDEX]
                + ((_endScaleValues[MathUtils.MATRIX_SCALE_Y_INDEX] - _beginScaleValues[MathUtils.MATRIX_SCALE_Y_INDEX])
                        * interpolatedTime);

        _scaleMatrix.setValues(_tempMatrixValues);

        // The temp array is reused for the translate matrix, so it must be reread here rather than
        // carrying scale values over.
        _translateMatrix.getValues(_tempMatrixValues);
        // Only translation entries change; begin 0, end 100 at 0.25 gives 25.
        _tempMatrixValues[MathUtils.MATRIX_TRANSLATE_X_INDEX] = _beginTranslateValues[MathUtils.MATRIX_TRANSLATE_X_INDEX]
                + ((_endTranslateValues[MathUtils.MATRIX_TRANSLATE_X_INDEX]
                        - _beginTranslateValues[MathUtils.MATRIX_TRANSLATE_X_INDEX]) * interpolatedTime);

        _tempMatrixValues[MathUtils.MATRIX_TRANSLATE_Y_INDEX] = _beginTranslateValues[MathUtils.MATRIX_TRANSLATE_Y_INDEX]
                + ((_endTranslateValues[MathUtils.MATRIX_TRANSLATE_Y_INDEX]
                        - _beginTranslateValues[MathUtils.MATRIX_TRANSLATE_Y_INDEX]) * interpolatedTime);

        _translateMatrix.setValues(_tempMatrixValues);
    }
}
