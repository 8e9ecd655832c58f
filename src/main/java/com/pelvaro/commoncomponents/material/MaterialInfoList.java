package com.pelvaro.commoncomponents.material;

import java.util.List;

/** The session's materials, as last received on the material channel. */
public class MaterialInfoList {
    private List<MaterialInfo> _materialInfoList;

    /**
     * Keeps the given list itself, not a copy; the getter returns null until this is first called.
     */
    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        _materialInfoList = materialInfoList;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return _materialInfoList;
    }
}
