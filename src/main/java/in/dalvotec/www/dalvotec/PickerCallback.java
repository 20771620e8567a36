package in.dalvotec.www.dalvotec;

public final class PickerCallback implements hc.b_2 {
}
