package iec.livewallpaper.template.a.crescentdream;

/**
 * All static and mutable, so each value is one shared setting for the whole process.
 */
public class SetValues
{
	static boolean scoreVersion = true;//积分赛还是挑战赛？
	static int stringRate = 8;//速度系数
	static int textY = 15;//上部文字的Y坐标
	static int textX = 0;//X坐标
	static int textW = 155;//云宽度
	static int textH = 150;//云高度
	static int menuStrY = 0;//左键名称Y
	static int menuStrX = 0;//左边名称X坐标

	static int softX = 0;//软键偏移量
	static int softjx = 0;
	static int scoreX1 = -10;//计分板X坐标
	static int LogoCol = 19;//屏幕缩放比例
	static int LogoRow = 15;
	static int shifankuangY = 0;//试飞框Y坐标
	static int jindux = 5;//进度系数
	static int speed = 4;//前景移动速度
	static int nhsy = 0;//尼禄Y坐标
	static int nhsx = 0;//尼禄X坐标
	static int Fontsize = 15;//主菜单模式选择栏大小
	static int xingxingx = -8;//星星X坐标
	static int addspeed = 40;//加分系数
	static boolean openf = true;//关启菜单？
	static int eyeX = 2;//尼禄X坐标偏差
	static int eyeY = 0;//尼禄Y坐标偏差
	static int maxnum = 8;//障碍最大数量
	static int caonum = 9;//选关选择
	static int modex = 0;//模式栏X坐标
	static int modey = 0;//模式栏Y坐标
	static int bigsize = 0;//选关放大率
	static int plainX = 0;//太阳X坐标
	static int jcspeed = 0;//障碍移动移动速度
	static float scaleTimeX = 1f;//云缩放比例X
	static float scaleTimeY = 1f;//云缩放比例Y
	static int zhongli = 1000;//障碍下坠力
	static boolean lowerVersion = false;//是否使用低版本
	static boolean midMusic = true;//中等品质音效？
	static int FrameRate = 10;//帧率控制
	static int scorejx = 0;//积分板X
	static int jc3x = 0;//第二个障碍X
	static int xingxingy = 0;
}
