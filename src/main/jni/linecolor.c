#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* 9x9 board, row-major (y * 9 + x); 0 is empty, else colour index + 1 */
static int bolls[81];
static int midBolls[3]; /* the 3 coming balls */
static int score = 0;
static int bollCount = 4; /* colours in play */
static int selX = -1, selY = -1;
static int canX = 0, canY = 0, canW = 0, canH = 0; /* area that may be touched */

/* copy kept for Back */
static int backBolls[81];
static int backMid[3];
static int backScore = 0;
static int canBack = 0;

jint JNI_OnLoad(JavaVM *vm, void *reserved)
{
	srand((unsigned) time(NULL));
	return JNI_VERSION_1_6;
}

static void NewMidBolls(void)
{
	for (int i = 0; i < 3; i++)
		midBolls[i] = rand() % bollCount + 1;
}

/* removes every line of 5+ through cell (x, y), all directions at once; returns the balls removed */
static int ClearLines(int x, int y)
{
	static const int dirs[4][2] = { { 1, 0 }, { 0, 1 }, { 1, 1 }, { 1, -1 } };
	int color = bolls[y * 9 + x];
	int marks[81];
	int count = 0;

	if (color == 0)
		return 0;
	memset(marks, 0, sizeof(marks));
	for (int d = 0; d < 4; d++) {
		int line[9];
		int n = 0;
		/* walk back to the first ball of the run, then forward to its end */
		int sx = x, sy = y;
		while (sx - dirs[d][0] >= 0 && sx - dirs[d][0] < 9 && sy - dirs[d][1] >= 0
				&& sy - dirs[d][1] < 9 && bolls[(sy - dirs[d][1]) * 9 + sx - dirs[d][0]] == color) {
			sx -= dirs[d][0];
			sy -= dirs[d][1];
		}
		while (sx >= 0 && sx < 9 && sy >= 0 && sy < 9 && bolls[sy * 9 + sx] == color) {
			line[n++] = sy * 9 + sx;
			sx += dirs[d][0];
			sy += dirs[d][1];
		}
		if (n >= 5)
			for (int i = 0; i < n; i++)
				marks[line[i]] = 1;
	}
	for (int i = 0; i < 81; i++) {
		if (marks[i]) {
			bolls[i] = 0;
			count++;
		}
	}
	score += count * 2; /* 2 points a ball */
	return count;
}

static int EmptyCount(void)
{
	int n = 0;
	for (int i = 0; i < 81; i++)
		if (bolls[i] == 0)
			n++;
	return n;
}

/* puts the coming balls on random empty cells and draws new ones; 0 when the board is full */
static int Grow(void)
{
	for (int i = 0; i < 3; i++) {
		int empty = EmptyCount();
		if (empty == 0)
			return 0;
		int k = rand() % empty;
		for (int c = 0; c < 81; c++) {
			if (bolls[c] == 0 && k-- == 0) {
				bolls[c] = midBolls[i];
				ClearLines(c % 9, c / 9);
				break;
			}
		}
	}
	NewMidBolls();
	return EmptyCount() > 0;
}

/* is there a path of empty cells (4 neighbours) from the selected ball to cell 'to' */
static int HasPath(int from, int to)
{
	int seen[81];
	int queue[81];
	int head = 0, tail = 0;

	memset(seen, 0, sizeof(seen));
	queue[tail++] = from;
	seen[from] = 1;
	while (head < tail) {
		int c = queue[head++];
		int x = c % 9, y = c / 9;
		int next[4] = { x > 0 ? c - 1 : -1, x < 8 ? c + 1 : -1, y > 0 ? c - 9 : -1, y < 8 ? c + 9 : -1 };
		if (c == to)
			return 1;
		for (int i = 0; i < 4; i++) {
			int m = next[i];
			if (m >= 0 && !seen[m] && bolls[m] == 0) {
				seen[m] = 1;
				queue[tail++] = m;
			}
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_InitData(JNIEnv *env, jobject obj)
{
	memset(bolls, 0, sizeof(bolls));
	score = 0;
	selX = selY = -1;
	canBack = 0;
	NewMidBolls();
	Grow();
}

JNIEXPORT jint JNICALL Java_com_lemon_play_linecolor_MainUI_GetScore(JNIEnv *env, jobject obj)
{
	return score;
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_SetScore(JNIEnv *env, jobject obj, jint iSc)
{
	score = iSc;
}

JNIEXPORT jboolean JNICALL Java_com_lemon_play_linecolor_MainUI_CheckClear(JNIEnv *env, jobject obj)
{
	return EmptyCount() == 81;
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_ClearSel(JNIEnv *env, jobject obj)
{
	selX = selY = -1;
}

JNIEXPORT jint JNICALL Java_com_lemon_play_linecolor_MainUI_GetSelX(JNIEnv *env, jobject obj)
{
	return selX;
}

JNIEXPORT jint JNICALL Java_com_lemon_play_linecolor_MainUI_GetSelY(JNIEnv *env, jobject obj)
{
	return selY;
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_SetCanPaint(JNIEnv *env, jobject obj,
		jint x, jint y, jint w, jint h)
{
	canX = x;
	canY = y;
	canW = w;
	canH = h;
}

/* returns the sound: 0 nothing, 2 picked, 3 moved, 4 moved and cleared a line, 5 wrong */
JNIEXPORT jint JNICALL Java_com_lemon_play_linecolor_MainUI_PutDown(JNIEnv *env, jobject obj,
		jint x, jint y, jint index)
{
	if (x < canX || y < canY || x >= canX + canW || y >= canY + canH || index < 0 || index > 80)
		return 0;
	if (bolls[index] != 0) {
		selX = index % 9;
		selY = index / 9;
		return 2;
	}
	if (selX == -1 || !HasPath(selY * 9 + selX, index))
		return 5;
	memcpy(backBolls, bolls, sizeof(bolls));
	memcpy(backMid, midBolls, sizeof(midBolls));
	backScore = score;
	canBack = 1;
	bolls[index] = bolls[selY * 9 + selX];
	bolls[selY * 9 + selX] = 0;
	selX = selY = -1;
	return ClearLines(index % 9, index / 9) > 0 ? 4 : 3;
}

JNIEXPORT jboolean JNICALL Java_com_lemon_play_linecolor_MainUI_GrowBall3(JNIEnv *env, jobject obj)
{
	return Grow();
}

JNIEXPORT jboolean JNICALL Java_com_lemon_play_linecolor_MainUI_Back(JNIEnv *env, jobject obj)
{
	if (!canBack)
		return JNI_FALSE;
	memcpy(bolls, backBolls, sizeof(bolls));
	memcpy(midBolls, backMid, sizeof(midBolls));
	score = backScore;
	canBack = 0;
	selX = selY = -1;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_lemon_play_linecolor_MainUI_SetBollCount(JNIEnv *env, jobject obj, jint count)
{
	if (count < 1 || count > 7)
		return JNI_FALSE;
	bollCount = count;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_GetBolls(JNIEnv *env, jobject obj, jintArray data)
{
	(*env)->SetIntArrayRegion(env, data, 0, 81, bolls);
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_SetBolls(JNIEnv *env, jobject obj, jintArray data)
{
	(*env)->GetIntArrayRegion(env, data, 0, 81, bolls);
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_GetMidBolls(JNIEnv *env, jobject obj, jintArray data)
{
	(*env)->SetIntArrayRegion(env, data, 0, 3, midBolls);
}

JNIEXPORT void JNICALL Java_com_lemon_play_linecolor_MainUI_SetMidBolls(JNIEnv *env, jobject obj, jintArray data)
{
	(*env)->GetIntArrayRegion(env, data, 0, 3, midBolls);
}
